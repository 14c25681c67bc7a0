/*
 * Holds one WMS layer as JAXB binds it: the package sets field access, so each field maps to its
 * own namespaced element and nested Layer elements build the tree of child layers. getCopy copies
 * that tree all the way down with new layer objects, while the strings are shared.
 */
package com.zalberio.midev.wms.config;

import com.zalberio.midev.mapping.ILayer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlElement;

/**
 * A layer that a WMS service serves: its name, title, the path of the repository resource it
 * draws, and its child layers.
 */
public final class WMSLayer implements ILayer {

    @XmlElement(name = "Name")
    private String m_name;
    @XmlElement(name = "Title")
    private String m_title;
    @XmlElement(name = "ResourcePath")
    private String m_resourcePath;
    @XmlElement(name = "Layer")
    private List<WMSLayer> m_layers = new ArrayList<>();

    /**
     * JAXB needs a no-argument constructor to build a layer while reading; the child list then
     * starts out empty.
     */
    private WMSLayer() { }

    public WMSLayer(String name, String title, String resourcePath, List<WMSLayer> layers) {
        m_name = name;
        m_title = title;
        m_resourcePath = resourcePath;
        // The list is stored as given, not copied, so later changes the caller makes to it show up
        // here.
        m_layers = layers;
    }

    public String getName() {
        return m_name;
    }

    public String getTitle() {
        return m_title;
    }

    public String getResourcePath() {
        return m_resourcePath;
    }

    public List<WMSLayer> getLayers() {
        return m_layers;
    }

    @Override
    public WMSLayer getCopy() {
        // Each child copies itself through its own getCopy, so the whole subtree is copied into
        // new lists.
        return new WMSLayer(m_name, m_title, m_resourcePath, m_layers.stream().map(WMSLayer::getCopy).collect(Collectors.toList()));
    }
}
