/*
 * Shapes the assignment post body. Gson writes each public field under its own name, so the
 * machine details nest geo, owner and report-recipient objects, next to an assignment that names
 * the assignee.
 */
package com.cat.gis.mobile.inspect3.azure;

/**
 * Pojo created to Post the Azure Inspection Assignment 
 *
 */
public class InspectionAssignmentPostModel {
	
	public MachineInfo machineInfo;
	public Assignment assignment;
	
	/**
	 * The nested classes are inner rather than static, so each one is created through an outer
	 * instance, as in assignPostModel.new MachineInfo().
	 */
	public class MachineInfo {
		public String inspectionFormNumber;
		public String equipmentNumber;
		public String family;
		public String model;
		public String manufacturer;
		public String serialNumber;
		public String locationDescription;
		public String SMU;
		public String priority;
		public GeoLocation geo;
		public OwnerInfo ownInfo;
		public SendReportTo sendRep;
	}
	
	public class GeoLocation {
		public String altitude;
		public String latitude;
		public String longitude;
	}
	
	public class OwnerInfo {
		public String uniqueIdentifier;
		public String name;
		public String email;
		public String phone;
	}
	
	public class SendReportTo {
		public String name;
		public String email;
	}
	
	public class Assignment {
		public String catRecIDAssignTo;
	}
}
