/*
 * States an inspection can hold, including deleted, synched and reassigned.
 */
package com.cat.gis.mobile.inspect3.vo.inspection;

public enum InspectionStatus { 
	NOT_STARTED, 
	IN_PROGRESS, 	
	SUBMITTED, 		
	DELETED, 	
	SYNCHED,
	REASSIGNED;
}
