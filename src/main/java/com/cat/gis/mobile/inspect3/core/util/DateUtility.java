package com.cat.gis.mobile.inspect3.core.util;

import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtility {

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(DateUtility.class);

	/**
	 * Must stay after LOGGER, because the constructor logs through it. The TimeZone constant
	 * declared below is still null while the constructor runs, so its log line shows null.
	 */
	private static final DateUtility instance = new DateUtility();

	private static final TimeZone SALES_FORCE_TIME_ZONE = TimeZone.getTimeZone("GMT+00:00");

	/**
	 * This is a compile-time constant, so unlike the TimeZone above it is already usable inside
	 * the constructor.
	 */
	private static final String SALES_FORCE_DATE_FORMAT = "yyyy.MM.dd:HH:mm:ss";

	private SimpleDateFormat salesForceDateFormat;

	private DateUtility() {
		// SimpleDateFormat (String pattern, Locale locale)
		salesForceDateFormat = new SimpleDateFormat(SALES_FORCE_DATE_FORMAT, Locale.US);
		LOGGER.debug("SALES_FORCE_TIME_ZONE..: {0}", SALES_FORCE_TIME_ZONE);
		// The constant is not yet initialized while the singleton is being built
		salesForceDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
	}

	public static DateUtility getInstance() {
		return instance;
	}

	/**
	 * Parses a sales force style date string like
	 * 2009.12.11:19:08:00 and converts into GMT milliseconds
	 * 
	 * @param salesForceDateString
	 * @return the time in milliseconds, or -1 if the string cannot be parsed
	 */
	public long timeInMillis(String salesForceDateString) {
		long time = -1;
		try {
			LOGGER.debug("salesForceDateString...: {0}", salesForceDateString);
			// Parsed as UTC: "2009.12.11:19:08:00" means 19:08 GMT. A ParseException leaves the
			// result at -1.
			Date date = salesForceDateFormat.parse(salesForceDateString);
			LOGGER.debug("Date...................: {0}", date.getTime());
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

}
