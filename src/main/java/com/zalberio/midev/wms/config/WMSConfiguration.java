/*
 * Adapts a stored WMS Configuration to IWMSConfiguration. Most getters delegate directly. Layer
 * lookup and the name map are built from a breadth-first list of the root layer and its
 * descendants, which is recomputed on each call. Style lookup searches the stored style list.
 */
package com.zalberio.midev.wms.config;

import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.service.wms.configuration.Configuration;
import com.zalberio.midev.service.wms.configuration.ContactInformation;
import com.zalberio.midev.style.IStyle;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A WMS configuration over its stored form. */
public final class WMSConfiguration implements IWMSConfiguration {

    private final Configuration m_configuration;

    public WMSConfiguration(Configuration configuration) {
        m_configuration = configuration;
    }

    Configuration getConfiguration() {
        return m_configuration;
    }

    @Override
    public List<ILayer> getLayer(String layerName) {
        // Copies the tree list and removes every layer whose name differs, so all layers sharing
        // the name are returned in tree order. An unknown name gives an empty list, and a null
        // layerName throws NullPointerException.
        List<ILayer> layers = new ArrayList<>(getWMSLayerTree());
        layers.removeIf(layer -> !layerName.equals(((WMSLayer) layer).getName()));
        return layers;
    }

    @Override
    public IStyle getStyle(String styleName) {
        // The first style in stored order whose name matches wins, and no match gives null. A null
        // styleName throws NullPointerException.
        return m_configuration.getStyles().stream().filter(style -> styleName.equals(style.getName())).findFirst()
                .map(Configuration.Style::getStyle).orElse(null);
    }

    @Override
    public Collection<String> getSupportedMIMETypes() {
        return m_configuration.getMIMETypes();
    }

    @Override
    public boolean isGetFeatureInfoDisabled() {
        return m_configuration.isGetFeatureInfoDisabled();
    }

    @Override
    public boolean returnGetFeatureInfoGeometry() {
        return m_configuration.isReturnGetFeatureInfoGeometry();
    }

    @Override
    public int getDefaultPixelSearchRadius() {
        return m_configuration.getDefaultPixelSearchRadius();
    }

    @Override
    public WMSLayer getRootLayer() {
        return m_configuration.getRootLayer();
    }

    @Override
    public String getTitle() {
        return m_configuration.getTitle();
    }

    @Override
    public String getAbstract() {
        return m_configuration.getAbstract();
    }

    @Override
    public List<String> getKeywordList() {
        return m_configuration.getKeywords();
    }

    @Override
    public URL getOnlineResource() {
        return m_configuration.getOnlineResource();
    }

    @Override
    public ContactInformation getContactInformation() {
        return m_configuration.getContactInformation();
    }

    @Override
    public String getFees() {
        return m_configuration.getFees();
    }

    @Override
    public String getAccessConstraints() {
        return m_configuration.getAccessConstraints();
    }

    @Override
    public URL getLogoURLpath() {
        return m_configuration.getLogoURL();
    }

    @Override
    public Map<String, WMSLayer> getWMSLayers() {
        Map<String, WMSLayer> layers = new LinkedHashMap<>();
        // LinkedHashMap keeps tree order. When two layers share a name, the later put replaces the
        // value, so the map holds the last-listed layer at the position of the first one.
        getWMSLayerTree().forEach(layer -> layers.put(layer.getName(), layer));
        return layers;
    }

    /** @return The root layer and every layer under it, parents before their children */
    private List<WMSLayer> getWMSLayerTree() {
        List<WMSLayer> layers = new ArrayList<>();
        // A missing root layer yields an empty list, so getLayer and getWMSLayers then return
        // empty results instead of failing.
        if (getRootLayer() != null) {
            layers.add(getRootLayer());
        }
        // The list grows while it is walked, so layers.size() is read again on each pass and
        // appended children are visited in turn, which gives breadth-first order. Example: root R
        // with children A and B, where A has child C, gives [R, A, B, C].
        for (int i = 0; i < layers.size(); i++) {
            layers.addAll(layers.get(i).getLayers());
        }
        return layers;
    }
}
