/*
 * Holds one inspection assignment as the server returns it.
 * AssignmentService.fetchAssignedInspections parses its result into an array of these, and
 * entriesPerAssignment parses into a single one. The fields cover status, inspection and form
 * numbers, owner contact data, form names and descriptions, machine identity, the SMU value and
 * type, location text and an array of ResponseCount items. Every field is @Expose, and each
 * accessor only reads or writes one field with no checks.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AssignmentEntry {

  /**
   * The field names start with capitals because Gson, under its default naming, uses the field
   * name itself as the JSON key. Renaming a field therefore changes the key it reads and writes.
   */
  @Expose private String InspectionStatus;
  @Expose private String InspectionTypeName;
  /**
   * This is a primitive long, so an entry whose JSON lacks the key reads as 0, never null.
   * InspectionFormNumber and SMU behave the same way.
   */
  @Expose private long InspectionNumber;
  @Expose private String OwnerUCID;
  /**
   * The JSON key comes from this field name, OwnerWorkOrderIdentifier, even though its getter and
   * setter add Number to the name. Renaming the accessors leaves the key unchanged, while renaming
   * the field changes it.
   */
  @Expose private String OwnerWorkOrderIdentifier ;
  @Expose private String OwnerEmail ;
  @Expose private String OwnerName ;
  @Expose private String OwnerPhone ;
  @Expose private String InspectionFormName;
  @Expose private String InspectionShortFormDescription;
  @Expose private String InspectionFormLongDescription;
  @Expose private long InspectionFormNumber;
  @Expose private String SerialNumber;
  @Expose private String ProductFamily;
  /**
   * SMU is an int and its kind is held as text in SMUType. A missing SMU reads as 0, and a missing
   * SMUType reads as null.
   */
  @Expose private int SMU;
  @Expose private String SMUType;
  @Expose private String ModelNumber;
  @Expose private String Manufacturer;
  @Expose private String OwnerEquipmentNumber;
  @Expose private String LocationDescription;
  /**
   * This is an array rather than a list. Gson leaves it null when the key is absent, so callers
   * must check for null before iterating.
   */
  @Expose private ResponseCount[] ResponseCounts;

  public String getInspectionTypeName() {
    return InspectionTypeName;
  }
  public void setInspectionTypeName(String inspectionTypeName) {
    InspectionTypeName = inspectionTypeName;
  }
  public long getInspectionNumber() {
    return InspectionNumber;
  }
  public void setInspectionNumber(long inspectionNumber) {
    InspectionNumber = inspectionNumber;
  }
  public String getOwnerUCID() {
    return OwnerUCID;
  }
  public void setOwnerUCID(String ownerUCID) {
    OwnerUCID = ownerUCID;
  }
  public String getOwnerWorkOrderIdentifierNumber() {
    return OwnerWorkOrderIdentifier;
  }
  public void setOwnerWorkOrderIdentifierNumber(String ownerWorkOrderIdentifierNumber) {
    OwnerWorkOrderIdentifier = ownerWorkOrderIdentifierNumber;
  }
  public String getOwnerEmail() {
    return OwnerEmail;
  }
  public void setOwnerEmail(String ownerEmail) {
    OwnerEmail = ownerEmail;
  }
  public String getOwnerName() {
    return OwnerName;
  }
  public void setOwnerName(String ownerName) {
    OwnerName = ownerName;
  }
  public String getOwnerPhone() {
    return OwnerPhone;
  }
  public void setOwnerPhone(String ownerPhone) {
    OwnerPhone = ownerPhone;
  }
  public String getInspectionFormName() {
    return InspectionFormName;
  }
  public void setInspectionFormName(String inspectionFormName) {
    InspectionFormName = inspectionFormName;
  }
  public String getInspectionShortFormDescription() {
    return InspectionShortFormDescription;
  }
  public void setInspectionShortFormDescription(String inspectionShortFormDescription) {
    InspectionShortFormDescription = inspectionShortFormDescription;
  }
  public String getInspectionFormLongDescription() {
    return InspectionFormLongDescription;
  }
  public void setInspectionFormLongDescription(String inspectionFormLongDescription) {
    InspectionFormLongDescription = inspectionFormLongDescription;
  }
  public long getInspectionFormNumber() {
    return InspectionFormNumber;
  }
  public void setInspectionFormNumber(long inspectionFormNumber) {
    InspectionFormNumber = inspectionFormNumber;
  }
  public String getInspectionStatus() {
    return InspectionStatus;
  }
  public void setInspectionStatus(String inspectionStatus) {
    InspectionStatus = inspectionStatus;
  }
  public String getSerialNumber() {
    return SerialNumber;
  }
  public void setSerialNumber(String serialNumber) {
    SerialNumber = serialNumber;
  }
  public String getProductFamily() {
    return ProductFamily;
  }
  public void setProductFamily(String productFamily) {
    ProductFamily = productFamily;
  }
  public int getSMU() {
    return SMU;
  }
  public void setSMU(int sMU) {
    SMU = sMU;
  }
  public String getModelNumber() {
    return ModelNumber;
  }
  public void setModelNumber(String modelNumber) {
    ModelNumber = modelNumber;
  }
  public String getManufacturer() {
    return Manufacturer;
  }
  public void setManufacturer(String manufacturer) {
    Manufacturer = manufacturer;
  }
  public String getOwnerEquipmentNumber() {
    return OwnerEquipmentNumber;
  }
  public void setOwnerEquipmentNumber(String ownerEquipmentNumber) {
    OwnerEquipmentNumber = ownerEquipmentNumber;
  }
  public String getLocationDescription() {
    return LocationDescription;
  }
  public void setLocationDescription(String locationDescription) {
    LocationDescription = locationDescription;
  }
  /**
   * Returns the stored array itself, so any element a caller changes is also changed in this
   * entry.
   */
  public ResponseCount[] getResponseCounts() {
    return ResponseCounts;
  }
  /**
   * Stores the given array reference without copying it. Later changes the caller makes to that
   * array show up here.
   */
  public void setResponseCounts(ResponseCount[] responseCounts) {
    ResponseCounts = responseCounts;
  }
  public String getSMUType() {
    return SMUType;
  }
  public void setSMUType(String sMUType) {
    SMUType = sMUType;
  }

}
