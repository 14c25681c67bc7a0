package com.zalberio.midev.analyst.resource;

/**
 * Where a service is deployed; its value is the name.
 */
public enum DeploymentType
{
   ONPBAPIS;

   public String value()
   {
      return name();
   }
}
