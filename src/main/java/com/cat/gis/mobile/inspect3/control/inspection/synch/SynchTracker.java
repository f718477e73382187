/*
 * Counts events per entity name in a map. A name seen for the first time starts at one, and a name
 * never incremented reads as zero. Each increment is logged with the whole map.
 */
package com.cat.gis.mobile.inspect3.control.inspection.synch;

import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

import java.util.HashMap;
import java.util.Map;

public class SynchTracker {

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(SynchTracker.class);

	private Map<String, Integer> counts = new HashMap<String,Integer>();

	public void increment (String entity) {
		Integer count = this.counts.get(entity);

		if(count == null) {
			counts.put(entity, 1);
		}else {
			counts.put(entity, count + 1);
		}

		LOGGER
		.debug("After incrementing count for enity :{0}, this :{1}", entity, this);

	}

	public int getCount (String entity) {
		Integer count =  counts.get(entity);
		// For example, after increment("a") twice, getCount("a") is 2 and getCount("b") is 0.
		return (count == null) ? 0 : count;
	}

	@Override
	public String toString () {
		return "SynchTracker [counts=" + counts + "]";
	}
}
