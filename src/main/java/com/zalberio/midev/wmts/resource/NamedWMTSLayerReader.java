/*
 * Parses one NamedWMTSLayer element into a WMTSLayer from its resourceID attribute, an optional
 * OWS Title and a required OWS Identifier, consuming the element through its end tag.
 */
package com.zalberio.midev.wmts.resource;

import com.zalberio.midev.wmts.layer.IWMTSLayer;
import com.zalberio.midev.wmts.layer.WMTSLayer;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * Reads WMTSLayer configurations.
 */
public final class NamedWMTSLayerReader {

    public static IWMTSLayer read(IXmlReader xmlReader) {
        xmlReader.readStartElement( "NamedWMTSLayer", "http://www.zalberio.com/midev/service/wmts/resource/v1" );
        String resourceLocation = xmlReader.getAttribute( "resourceID" );
        // The NamedTileRef text is read and discarded.
        xmlReader.readElementString( "NamedTileRef", "http://www.zalberio.com/midev/service/wmts/resource/v1" );
        String title = null;
        // Only the local name is tested here; without a Title element the layer's title stays
        // null.
        if ( xmlReader.isStartElement( "Title" ) ) {
            title = xmlReader.readElementString( "Title", "http://www.opengis.net/ows/1.1" );
        }
        String identifier = xmlReader.readElementString( "Identifier", "http://www.opengis.net/ows/1.1" );
        xmlReader.readEndElement();
        return new WMTSLayer( resourceLocation, identifier, title );
    }

}
