package com.zalberio.midev.wms.config;

import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.service.wms.configuration.ContactInformation;
import com.zalberio.midev.style.IStyle;

import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** A WMS service's configuration. */
public interface IWMSConfiguration {

    /** @return The layers of that name; empty for an unknown name */
    List<ILayer> getLayer(String layerName);

    /** @return The style of that name; null for an unknown name */
    IStyle getStyle(String styleName);

    Collection<String> getSupportedMIMETypes();

    boolean isGetFeatureInfoDisabled();

    boolean returnGetFeatureInfoGeometry();

    int getDefaultPixelSearchRadius();

    WMSLayer getRootLayer();

    String getTitle();

    String getAbstract();

    List<String> getKeywordList();

    URL getOnlineResource();

    ContactInformation getContactInformation();

    String getFees();

    String getAccessConstraints();

    URL getLogoURLpath();

    /** @return The root layer and all the layers under it, by name */
    Map<String, WMSLayer> getWMSLayers();
}
