package com.zalberio.midev.resource;

import com.zalberio.midev.repository.spi.Resource;

import java.lang.reflect.Field;

/**
 * Provides ResourceSupport helper that can access the resource returned from
 * ResourceSupport.getResource().
 */
public final class ResourceSupportHelper {

    /**
     * Uses reflection to get the resource held by the ResourceSupport field of a named resource
     * @param namedResource The named resource
     * @return underlying resource
     * @throws NoSuchFieldException If there is a reflection issue
     * @throws IllegalAccessException If there is a reflection access issue
     */
    public static Object getUnderlyingResource(Resource namedResource) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField looks only at the concrete class, not its superclasses. The class
        // itself must declare a field named m_resourceSupport, or NoSuchFieldException is thrown.
        Field resourceSupportField = namedResource.getClass().getDeclaredField("m_resourceSupport");
        resourceSupportField.setAccessible(true);
        ResourceSupport resourceSupport = (ResourceSupport) resourceSupportField.get(namedResource);
        return resourceSupport.getResource();
    }
}
