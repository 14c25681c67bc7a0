/*
 * Writes an IWMTSLayer as a NamedWMTSLayer element that declares the OWS prefix once for its Title
 * and Identifier children, with the tile path on an empty NamedTileRef child's resourceID
 * attribute. Children come out as NamedTileRef, Title, Identifier, the order NamedWMTSLayerReader
 * consumes.
 */
package com.zalberio.midev.wmts.resource;

import com.zalberio.midev.wmts.layer.IWMTSLayer;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * Writes WMTSLayer configurations.
 */
public final class NamedWMTSLayerWriter {

    /** Asks IXmlWriter for an unprefixed element whose namespace is declared as the default. */
    private static final String PREFIX = "xmlns";

    private static final String PREFIX_OWS = "ows";

    public static void write(IWMTSLayer definition, IXmlWriter xmlWriter) {
        xmlWriter.writeStartElement( PREFIX, "NamedWMTSLayer", "http://www.zalberio.com/midev/service/wmts/resource/v1" );
        // Declared on the wrapper so both OWS children below can use the ows prefix.
        xmlWriter.writeNamespacePrefixDefinition( PREFIX_OWS, "http://www.opengis.net/ows/1.1" );
        xmlWriter.writeStartElement( "NamedTileRef", "http://www.zalberio.com/midev/service/wmts/resource/v1" );
        xmlWriter.writeAttributeString( "resourceID", definition.getNamedTilePath() );
        xmlWriter.writeEndElement();
        xmlWriter.writeElementString( PREFIX_OWS, "Title", "http://www.opengis.net/ows/1.1", definition.getTitle() );
        xmlWriter.writeElementString( PREFIX_OWS, "Identifier", "http://www.opengis.net/ows/1.1", definition.getIdentifier() );
        xmlWriter.writeEndElement();
    }

}
