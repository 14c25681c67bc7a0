/*
 * Reads a feature type from a NamedFeatureType wrapper element and converts the parsed v1
 * FeatureType into the WFSFeatureType model; the stream overload only builds an XML reader and
 * delegates to the reader overload.
 */
package com.zalberio.midev.wfs.resource;

import com.zalberio.midev.wfs.featuretype.Converters;
import com.zalberio.midev.wfs.featuretype.WFSFeatureType;
import com.zalberio.midev.wfs.featuretype.v1.FeatureType;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderImpl;

import java.io.InputStream;

public final class WFSFeatureTypeReader {

    private WFSFeatureTypeReader() {
    }

    public static WFSFeatureType readNamedResource(InputStream inputStream) {
        IXmlReader xmlReader = new XmlReaderImpl( inputStream, false );
        return readNamedResource( xmlReader );
    }

    public static WFSFeatureType readNamedResource(IXmlReader xmlReader) {
        // The wrapper must come next in the input; its end tag is consumed only after the inner
        // feature type has been read.
        xmlReader.readStartElement( "NamedFeatureType", "http://www.zalberio.com/mxp" );
        FeatureType featureType = IOUtils.read( xmlReader );
        xmlReader.readEndElement();
        return Converters.valueOf( featureType );
    }
}
