package com.zalberio.midev.analyst.resource;

/**
 * The kind of API a service URL serves; its value is the name.
 */
public enum APIType
{
   REST, SOAP;

   public String value()
   {
      return name();
   }

   /**
    * @throws IllegalArgumentException for a value that names no API type
    */
   public static APIType fromValue(String value)
   {
      return valueOf(value);
   }
}
