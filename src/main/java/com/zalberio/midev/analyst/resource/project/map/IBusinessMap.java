package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.geometry.Envelope;

/**
 * A map of business data that a project offers in a group.
 */
public interface IBusinessMap extends IWritable {

	String getCopyright();

	MapProperties getMapProperties();

	Envelope getEnvelope();
}
