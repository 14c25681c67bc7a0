package com.zalberio.midev.metadata.resource;

import com.zalberio.midev.repository.Session;
import com.zalberio.midev.repository.utils.RepositoryUtilities;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Provides helper functions to support metadata related work
 */
public final class MetadataUtilities {

    private MetadataUtilities() {

    }

    /**
     * Gets the metadata for a specified resource
     *
     * @param path    The path of the resource
     * @param session The session to use to perform the operation
     * @return The metadata for the resource, or null if none was found
     */
    public static NamedResourceMetadata getMetadataForResource(String path, Session session) {
        String resultPath = getMetadataPathForResource(path, session);
        // The found resource is cast to NamedResourceMetadata, so the search must only return
        // nodes of that type.
        return resultPath == null ? null : (NamedResourceMetadata) session.getResource(resultPath, null);
    }

    /**
     * Gets the metadata path for a specified resource
     *
     * @param path    The path of the resource
     * @param session The session to use to perform the operation
     * @return The path to the metadata for the resource, or null if none was found
     */
    public static String getMetadataPathForResource(String path, Session session) {
        // The search is limited to the tenant root. A root of "/" is dropped so the query becomes
        // "/jcr:root//element(...)" and not "/jcr:root///element(...)".
        String realpath = session.getTenantRoot();
        realpath = RepositoryUtilities.jcrSearchPathEscaping(realpath);
        // The path is escaped because it sits inside single quotes in the XPath predicate.
        path = RepositoryUtilities.escapeXPathLiteral(path);
        List<String> result = session.searchResourceName(
                "/jcr:root" +
                        ("/".equals(realpath) ? "" : realpath) +
                        "//element(*, mi:NamedResourceMetadata)[jcr:content/" +
                        "mi:references" + "='" + path + "']");
        // No match returns null and one match returns its path. More than one match throws,
        // because a resource must have at most one metadata record.
        if (CollectionUtils.isEmpty(result))
            return null;
        if (result.size() == 1)
            return result.get(0);
        throw new IllegalStateException(
                "Found multiple metadata records for resource: " + path);
    }

}
