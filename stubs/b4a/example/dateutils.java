// Stand-in for the B4X DateUtils code module: dates from parts, periods added to and measured between ticks.
package b4a.example;

import java.util.Calendar;

import anywheresoftware.b4a.BA;

public class dateutils {
	/** A period of days, hours and minutes (each may be negative). */
	public static class _period {
		public int Days;
		public int Hours;
		public int Minutes;

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static long _setdate(BA ba, int year, int month, int day) {
		return _setdateandtime(ba, year, month, day, 0, 0, 0);
	}

	public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}

	/** Days move the calendar date (keeping the clock time); hours and minutes are added as time. */
	public static long _addperiod(BA ba, long ticks, _period p) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		c.add(Calendar.DAY_OF_MONTH, p.Days);
		return c.getTimeInMillis() + p.Hours * 3600000L + p.Minutes * 60000L;
	}

	/** Whole calendar days from start to end, then the hours and minutes left over. */
	public static _period _periodbetweenindays(BA ba, long start, long end) {
		int sign = end < start ? -1 : 1;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(start);
		int days = 0;
		while (true) {
			c.add(Calendar.DAY_OF_MONTH, sign);
			if (sign > 0 ? c.getTimeInMillis() > end : c.getTimeInMillis() < end)
				break;
			days += sign;
		}
		c.add(Calendar.DAY_OF_MONTH, -sign);
		long rest = end - c.getTimeInMillis();
		_period p = new _period();
		p.Days = days;
		p.Hours = (int) (rest / 3600000L);
		p.Minutes = (int) (rest % 3600000L / 60000L);
		return p;
	}
}
