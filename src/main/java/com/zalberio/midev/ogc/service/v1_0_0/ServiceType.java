/*
 * Holds a WMTS service's layers as DOM elements, so JAXB carries them with no binding of their
 * own. The constructor writes each layer to XML text and parses that text into an element.
 * getLayers reads each element back into a new layer object, keeping the input order.
 */
package com.zalberio.midev.ogc.service.v1_0_0;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.wmts.layer.IWMTSLayer;
import com.zalberio.midev.wmts.resource.NamedWMTSLayerReader;
import com.zalberio.midev.wmts.resource.NamedWMTSLayerWriter;
import com.zalberio.midev.xml.write.XmlWriterImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;

import org.w3c.dom.Element;

/**
 * A WMTS service's layers (JAXB), kept as the NamedWMTSLayer elements that
 * {@link NamedWMTSLayerWriter} writes and {@link NamedWMTSLayerReader} reads.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public final class ServiceType {

    /**
     * Takes in every child element, whatever its name, so layer XML passes through JAXB untouched.
     */
    @XmlAnyElement
    private List<Element> m_layers = new ArrayList<>();

    private ServiceType() { }

    public ServiceType(List<IWMTSLayer> layers) {
        for (IWMTSLayer layer : layers) {
            // A fresh writer for each layer, so each element holds exactly one layer's XML.
            XmlWriterImpl writer = new XmlWriterImpl();
            NamedWMTSLayerWriter.write(layer, writer);
            m_layers.add(ConfigurationIO.element(writer.toString()));
        }
    }

    /** @return The layers, each read from its own element */
    public List<IWMTSLayer> getLayers() {
        // Builds new layer objects on every call; changing them leaves the stored elements as they
        // were.
        List<IWMTSLayer> layers = new ArrayList<>();
        for (Element layer : m_layers) {
            layers.add(NamedWMTSLayerReader.read(ConfigurationIO.reader(layer)));
        }
        return layers;
    }
}
