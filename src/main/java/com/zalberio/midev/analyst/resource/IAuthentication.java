package com.zalberio.midev.analyst.resource;

/**
 * The credentials a service is called with; each kind writes its own element.
 */
public interface IAuthentication extends IWritable
{
}
