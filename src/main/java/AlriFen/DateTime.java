package AlriFen;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * A mutable date and time in a time zone.
 */
public class DateTime {
	private static final DateTimeFormatter TEXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	ZonedDateTime value;

	public DateTime() {
		value = ZonedDateTime.now();
	}

	public DateTime(int year, int month, int day, int hour, int minute, int second) {
		// Uses the system default zone; out-of-range fields throw DateTimeException.
		value = ZonedDateTime.of(year, month, day, hour, minute, second, 0, ZoneId.systemDefault());
	}

	private DateTime(ZonedDateTime value) {
		this.value = value;
	}

	/** Parses "yyyy-MM-dd HH:mm:ss" (or with a 'T'), or "yyyy-MM-dd" as the start of the day. */
	public static DateTime parse(String text) {
		text = text.trim();
		// Exactly ten characters is taken as a date alone, set to midnight in the system zone.
		if (text.length() == 10)
			return new DateTime(LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()));
		// 'T' becomes a space so ISO text fits the pattern; seconds are required, or
		// DateTimeParseException is thrown.
		return new DateTime(LocalDateTime.parse(text.replace('T', ' '), TEXT).atZone(ZoneId.systemDefault()));
	}

	public DateTime toUtc() {
		// Same instant shown in UTC, as a new object; this one is unchanged.
		return new DateTime(value.withZoneSameInstant(ZoneOffset.UTC));
	}

	public void addDays(int days) {
		// Replaces value, so this object changes in place.
		value = value.plusDays(days);
	}

	/** The day of the week, 0 for Sunday to 6 for Saturday. */
	public int getDayOfWeek() {
		// java.time numbers Monday 1 to Sunday 7; % 7 turns Sunday into 0.
		return value.getDayOfWeek().getValue() % 7;
	}

	public int getYear() {
		return value.getYear();
	}

	public int getMonth() {
		return value.getMonthValue();
	}

	public int getDay() {
		return value.getDayOfMonth();
	}

	@Override
	public String toString() {
		return value.format(TEXT);
	}
}
