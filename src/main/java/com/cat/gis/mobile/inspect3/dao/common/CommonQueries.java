package com.cat.gis.mobile.inspect3.dao.common;

/**
 * SQL text used by CommonDAO. Callers must bind the arguments in the order the placeholders
 * appear.
 */
public class CommonQueries {

    /**
     * Query used to retrieve secret key.
     * @return returns query as a String.
     */
    public static final String getSecretKeyQuery() {
		return "SELECT KEYVAL"
								+ " FROM SECKEY"
								+ " WHERE KEYTYP = ?";
	}

    /**
	 * Query used to retrieve question types.
	 * @return query 
	 */
	public static final String getQuestionTypesQuery() {
		// QTNTYP holds one row per option, so DISTINCT collapses the repeated type ids.
		return "SELECT DISTINCT TYPIDR FROM QTNTYP";
	}

	/**
	 * Query used to retrieve master data based on the incoming field type
	 * @param fieldTypes -- string array representing the field types
	 * @return query 
	 */
	public static final String getMasterDataQuery(final String[] fieldTypes) {
		// One placeholder is added per field type, so 3 types give "IN ( ?, ?, ?)". At least one
		// type is required.
		final StringBuilder masterDataQueryBuilder = new StringBuilder()
				.append(" SELECT")
				.append(" \tFLDTYP, FLDKEY, FLDVAL ")
				.append(" FROM MSTDAT ")
				.append(" WHERE FLDTYP IN (");

		for(int i = 0; i < fieldTypes.length; i++) {
			masterDataQueryBuilder.append(" ?,");
		}

		// Removes the trailing comma left by the last placeholder.
		masterDataQueryBuilder.deleteCharAt(masterDataQueryBuilder.length() - 1);
		masterDataQueryBuilder.append(")");

		return masterDataQueryBuilder.toString();
	}


	/**
	 * Query used to fetch the download status of assignment based on the incoming entity id and entity type.
	 * @return query
	 */
	public static final String getDownloadStatusQuery() {
		return " SELECT DWNSTA FROM DWNSTALOG WHERE ENTTYP = ? AND ENTIDR = ? ";
	}


	/**
	 * Query used to update the download status of assignment
	 * @return query 
	 */
	public static final String getDownloadStatusUpdateQuery() {
		// Bind the arguments as status, entity type, entity id.
		final StringBuilder sql = new StringBuilder()
			.append(" UPDATE ")
			.append(" DWNSTALOG ")
			.append(" SET DWNSTA = ?")
			.append(" WHERE")
			.append(" ENTTYP = ?")
			.append(" AND")
			.append(" ENTIDR= ? ");
		return sql.toString();
	}



	/**
	 * Query used to fetch the access and refresh tokens(entity type)
	 * @return query query 
	 */
	public static final String getTokenDataQuery() {
		// The two key types are fixed literals, so this query takes no bind arguments.
		return new StringBuilder().append(" SELECT KEYTYP, KEYVAL FROM SECKEY WHERE KEYTYP = '")
								.append("accessToken").append("'")
								.append(" OR ")
								.append(" KEYTYP = '").append("refreshToken").append("'")
								.toString();
	}


}
