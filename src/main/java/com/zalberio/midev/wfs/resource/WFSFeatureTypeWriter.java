package com.zalberio.midev.wfs.resource;

import com.zalberio.midev.wfs.featuretype.Converters;
import com.zalberio.midev.wfs.featuretype.IWFSFeatureType;
import com.zalberio.midev.wfs.featuretype.v1.FeatureType;
import com.zalberio.midev.xml.write.IXmlWriter;

public final class WFSFeatureTypeWriter {

    private WFSFeatureTypeWriter() {
    }

    /**
     * Wraps the converted feature type in a NamedFeatureType element tagged with a resource
     * version attribute. This is the same wrapper that WFSFeatureTypeReader expects. The prefix
     * "xmlns" asks the writer for an unprefixed element that declares its namespace as the default.
     */
    public static void write(IWFSFeatureType wfsFeatureType, IXmlWriter xmlWriter) {
        xmlWriter.writeStartElement( "xmlns", "NamedFeatureType", "http://www.zalberio.com/mxp" );
        xmlWriter.writeAttributeString( "version", "MXP_NamedResource_1_5" );
        FeatureType featureType = Converters.toFeatureType( wfsFeatureType );
        IOUtils.write( featureType, xmlWriter );
        xmlWriter.writeEndElement();
    }
}
