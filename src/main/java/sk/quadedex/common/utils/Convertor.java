package sk.quadedex.common.utils;

import java.io.UnsupportedEncodingException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.text.DateFormatter;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;

/**
 * Pomocne konverzie datumov, cisel a bytovych poli.
 */
public class Convertor {


	/**
	 * These patterns drive the shared SimpleDateFormat fields below, so changing one changes both
	 * parsing and formatting in every method that uses that field.
	 */
	public static final String DATE_FORMAT = "dd.MM.yyyy";														//datum vo formate dd.MM.yyyy

	public static final String CLEARING_DATE_FORMAT = "yyyyMMdd";
	public static final String DATETIME_FORMAT = "dd.MM.yyyy HH:mm:ss";
	public static final String TIME_FORMAT = "HH:mm:ss.SSS";
	public static final String TIMESTAMP_FORMAT = "dd.MM.yyyy HH:mm:ss.SSS";
	public static final String SIMPLE_TIMESTAMP_FORMAT = "yyyyMMdd_HHmmss";

	public static final String ISO_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
	public static final String ISO_DATE_FORMAT = "yyyy-MM-dd";



	/**
	 * Nastavi Convertora na neinstancovatelny.
	 *
	 */
	private Convertor() {
	}

	/**
	 * Every parse and format method in this class uses one of these static instances rather than
	 * creating its own, and holds the instance's lock while it does, as the formats are not
	 * thread-safe.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
	public static final SimpleDateFormat clearingDateFormat = new SimpleDateFormat(CLEARING_DATE_FORMAT);
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DATETIME_FORMAT);
	public static final SimpleDateFormat timestampFormat = new SimpleDateFormat(TIMESTAMP_FORMAT);
	public static final SimpleDateFormat simpleTimestampFormat = new SimpleDateFormat(SIMPLE_TIMESTAMP_FORMAT);
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT);

	public static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat(ISO_DATETIME_FORMAT);
	public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat(ISO_DATE_FORMAT);

	/**
	 * Both number formats use the default locale, so the grouping and decimal separators follow
	 * the JVM locale.
	 */
	public static final NumberFormat intFormat = NumberFormat.getIntegerInstance();
	public static final DecimalFormat decFormat = new DecimalFormat();

	/**
	 * The formatters wrap the same objects, so decFormatter.getFormat() returns decFormat itself
	 * and settings made through either are seen by formatNumber and stringToDouble too.
	 */
	public static final NumberFormatter intFormatter = new NumberFormatter(intFormat);
	public static final NumberFormatter decFormatter = new NumberFormatter(decFormat);

	public static final DateFormatter dateFormatter =  new DateFormatter(dateFormat);
	public static final DateFormatter dateTimeFormatter = new DateFormatter(dateTimeFormat);

	public static MaskFormatter dateMaskFormatter;
	public static MaskFormatter dateTimeMaskFormatter;

	static {
		// Output always has exactly two fraction digits; 1234.5 formats as 1234.50 plus locale
		// grouping. With at most 13 integer digits, DecimalFormat drops the higher-order digits of
		// larger values when formatting.
		decFormat.setMinimumFractionDigits(2);
		decFormat.setMaximumFractionDigits(2);
		decFormat.setMaximumIntegerDigits(13);

		decFormatter.setCommitsOnValidEdit(true);
		// With invalid edits disallowed, keystrokes that would make the text unparsable are
		// refused.
		decFormatter.setAllowsInvalid(false);
		((DecimalFormat)decFormatter.getFormat()).setMinimumFractionDigits(2);
		((DecimalFormat)decFormatter.getFormat()).setMaximumFractionDigits(2);

		// Overwrite mode lets typing replace characters in place, which suits fixed-width date
		// text.
		dateFormatter.setCommitsOnValidEdit(true);
		dateFormatter.setOverwriteMode(true);

		dateTimeFormatter.setCommitsOnValidEdit(true);
		dateTimeFormatter.setOverwriteMode(true);

		try {
			// Each '#' accepts one digit, so these masks fix the widths of DATE_FORMAT and
			// DATETIME_FORMAT. If a constructor throws, its field stays null.
			dateMaskFormatter = new MaskFormatter("##.##.####");
			dateTimeMaskFormatter = new MaskFormatter("##.##.#### ##:##:##");
			dateTimeMaskFormatter.setCommitsOnValidEdit(true);
			dateTimeMaskFormatter.setOverwriteMode(true);
		} catch (ParseException exc) {
		}
	}

	/**
	 * Boolean value sa zmeni na 1 bytovy zapis.
	 * True: 1
	 * False: 0
	 *
	 * @param tf
	 *            boolean na konverziu.
	 *
	 * @return pole bytov, ktore reprezentuje danu premennu.
	 */
	public static byte[] booleanToByteArray(boolean tf) {
		// byteArrayToBoolean treats any nonzero byte as true, so only 1 and 0 are written here.
		byte b[] = new byte[1];
		b[0] = tf ? (byte) 1 : (byte) 0;
		return b;
	}

	/**
	 * 1 bytovy zapis sa zmeni na boolean value.
	 * True: nenulovy byte
	 * False: 0
	 *
	 * @param data
	 *            pole bytov: [0] - true/false.
	 *
	 * @return boolean reprezentovany danym polom.
	 */
	public static boolean byteArrayToBoolean(byte data[]) {
		// Only the first byte is read. An empty array throws ArrayIndexOutOfBoundsException.
		return (data[0] != 0);
	}

	/**
	 * Konverzia java date na 5 bytovy datum.
	 *
	 * @param date
	 *            datum na konverziu.
	 *
	 * @return pole bytov: [0] - true/false, [1] - rok (hi), [2] - rok(lo), [3] - mesiac, [4] - den.
	 */
	public static byte[] dateToByteArray(Date date) {
		// Calendar.getInstance uses the default time zone, so the stored fields are the local
		// date.
		Calendar calendar = Calendar.getInstance();
		byte b[] = new byte[5];
		// Byte 0 is a presence flag. For a null date, bytes 1 to 4 stay zero.
		b[0] = date != null ? (byte)1 : (byte)0;
		if(date != null) {
			calendar.setTime(date);
			// The year is stored big-endian in two bytes, so 2024 becomes 0x07, 0xE8.
			byte y[] = shortToByteArray((short) calendar.get(Calendar.YEAR));
			System.arraycopy(y, 0, b, 1, 2);
			// Calendar.MONTH is zero-based (January is 0). byteArrayToDate passes it back
			// unchanged to GregorianCalendar, which also expects zero-based months.
			b[3] = (byte) calendar.get(Calendar.MONTH);
			b[4] = (byte) calendar.get(Calendar.DATE);
		}
		return b;
	}

	/**
	 * Konverzia 5 bytoveho datumu na java date.
	 *
	 * @param data
	 *            pole bytov: [0] - true/false, [1] - rok (hi), [2] - rok(lo), [3] - mesiac, [4] - den.
	 *
	 * @return date v java tvare alebo null.
	 */
	public static Date byteArrayToDate(byte[] data) {
		Date date = null;
		// A zero flag yields null whatever the other bytes hold.
		if(data[0] != 0) {
			int y = byteArrayToShort(data[1], data[2]);
			int m = data[3];
			int d = data[4];
			// The result is local midnight. The calendar is lenient, so an out-of-range day rolls
			// into the next month.
			date = new GregorianCalendar(y,m,d).getTime();
		}
		return date;
	}

	/**
	 * Konverzia java timu na 4 bytovy cas.
	 *
	 * @param date
	 *            cas
	 *
	 * @return pole bytov: [0] - true/false, [1] - hodina, [2] - minuta, [3] - sekunda.
	 */
	public static byte[] timeToByteArray(Date date) {
		Calendar calendar = Calendar.getInstance();
		byte b[] = new byte[4];
		b[0] = date != null ? (byte)1 : (byte)0;
		if(date != null) {
			calendar.setTime(date);
			// Only hour, minute and second are kept. Milliseconds and the date part are dropped.
			b[1] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
			b[2] = (byte) calendar.get(Calendar.MINUTE);
			b[3] = (byte) calendar.get(Calendar.SECOND);
		}
		return b;
	}

	/**
	 * Konverzia 4 bytoveho casu na java date.
	 *
	 * @param data
	 *            pole bytov: [0] - true/false, [1] - hodina, [2] - minuta, [3] - sekunda.
	 *
	 * @return time alebo null.
	 */
	public static Date byteArrayToTime(byte data[]) {
		Date date = null;
		if(data[0] != 0) {
			int h = data[1];
			int m = data[2];
			int s = data[3];
			// Year 0, month 0 and day 0 are rolled over by the lenient calendar, so only the
			// time-of-day fields of the result carry meaning.
			date = new GregorianCalendar(0,0,0,h,m,s).getTime();
		}
		return date;
	}

	/**
	 * Konverzia javovskeho timestampu na 8 bytovu radu.
	 *
	 * @param timestamp
	 *            java.sql.Timestamp (uklada sa v milisekundach).
	 *
	 * @return Pole 8-mich bytov reprezentujuce java.sql.Timestamp.
	 */
	public static byte[] timestampToByteArray(Timestamp timestamp) {
		// This stores the epoch milliseconds in eight big-endian bytes, so precision below a
		// millisecond is lost.
		return longToByteArray(timestamp.getTime());
	}

	/**
	 * Konverzia 8-mich bytov na javovsky timestamp.
	 *
	 * @param data
	 *            pole bytov s milisekundami.
	 *
	 * @return java.sql.Timestamp
	 */
	public static Timestamp byteArrayToTimestamp(byte[] data) throws Exception {
		// byteArrayToLong accepts any length. With more than eight bytes only the last eight
		// count.
		return new Timestamp(byteArrayToLong(data));
	}


	/**
	 * Konverzia bytov na short.
	 *
	 * @param b0
	 *            0-va frakcia bytu.
	 *
	 * @param b1
	 *            1-va frakcia bytu
	 *
	 * @return short poskladany zo zadanych bytov.
	 */
	public static short byteArrayToShort(byte b0, byte b1) {
		// b1 is masked so its sign bit does not spread. The cast keeps the low 16 bits, so 0x07,
		// 0xE8 gives 2024 and 0xFF, 0xFF gives -1.
		return (short) (b1 & 0xff | b0 << 8);
	}

	/**
	 * Konverzia short na byty.
	 * @param s
	 * 			premenna na konverziu.
	 *
	 * @return array bytov reprezentujucich short.
	 */
	public static byte[] shortToByteArray(short s) {
		byte[] result = new byte[2];
		// The most significant byte comes first, which is the order byteArrayToShort expects.
		result[0] = (byte) ((s >>> 8) & 0xFF);
		result[1] = (byte) ((s >>> 0) & 0xFF);
		return result;
	}

	/**
	 * Konverzia bytov na int. Reverse.
	 *
	 * @param buf
	 *            pole bytov.
	 *
	 * @return integer poskladany zo zadanych bytov.
	 */
	public static int byteArrayToInt(byte[] buf) throws Exception {

		int ret = 0;

		if( buf == null )
			throw new Exception("Null paramater");

		// Each byte shifts earlier ones left, so only the last four bytes survive. An empty array
		// gives 0, and {0, 0, 1, 0} gives 256.
		for( int i = 0; i < buf.length; ++i ) {
			ret = ret << 8;
			// Masking stops a negative byte from setting the upper bits.
			ret = ret | (buf[i] & 0xFF );
		}

		return ret;
	}

	/**
	 * Konverzia Integeru na byty.. Reverse.
	 *
	 * @param i
	 *            premenna na konverziu
	 *
	 * @return array bytov vytvoreny zo zadanej premennej.
	 */
	public static byte[] intToByteArray(int i) {

		byte[] buf = new byte[4];

		// The most significant byte comes first, which is the inverse of byteArrayToInt for
		// four-byte arrays.
		buf[0] = (byte)( (i >> 24) & 0xFF );
		buf[1] = (byte)( (i >> 16) & 0xFF );
		buf[2] = (byte)( (i >> 8) & 0xFF );
		buf[3] = (byte)( (i >> 0) & 0xFF );

		return buf;
	}

	/**
	 * Konverzia Longu na byty.  Reverse
	 *
	 * @param i
	 *            premenna na konverziu
	 *
	 * @return array bytov vytvoreny zo zadanej premennej.
	 */
	public static byte[] longToByteArray(long i) {

		byte[] buf = new byte[8];

		// The most significant byte comes first, which is the inverse of byteArrayToLong for
		// eight-byte arrays.
		buf[0] = (byte)( (i >> 56) & 0xFF );
		buf[1] = (byte)( (i >> 48) & 0xFF );
		buf[2] = (byte)( (i >> 40) & 0xFF );
		buf[3] = (byte)( (i >> 32) & 0xFF );
		buf[4] = (byte)( (i >> 24) & 0xFF );
		buf[5] = (byte)( (i >> 16) & 0xFF );
		buf[6] = (byte)( (i >> 8) & 0xFF );
		buf[7] = (byte)( (i >> 0) & 0xFF );

		return buf;
	}

	/**
	 * Konverzia bytov na long.
	 *
	 * @param buf
	 *            pole bytov.
	 *
	 * @return long poskladany zo zadanych bytov.
	 */
	public static long byteArrayToLong(byte[] buf) throws Exception {

		long ret = 0;

		if( buf == null )
			throw new Exception("Null argument");

		for( int i = 0; i < buf.length; ++i ) {
			ret = ret << 8;
			// Masking stops a negative byte from setting the upper bits.
			ret = ret | (long)(buf[i] & 0xFF );
		}

		return ret;
	}

	/**
	 * Konverzia cisla do bin reprezantacie.
	 *
	 * @param num
	 *            cislo
	 *
	 * @param size
	 *            pocet bitov
	 *
	 * @return String binarna reprezentacia.
	 */
	public static final String toBin(int num, int size) {
		StringBuffer buffer = new StringBuffer();
		for(int i = 0; i < size; i++) {
			// This extracts bit i, lowest first. The final reverse puts the highest bit first, so
			// toBin(5, 4) gives "0101". A size of 0 gives "".
			int v = ((1 << i) & num) >>> i;
			buffer.append(v == 0 ? '0' : '1');
		}
		return buffer.reverse().toString();
	}

	/**
	 * Konverzia stringu do doublu.
	 * @param number
	 *            - String
	 *
	 * @return Double
	 *
	 * @throws Exception
	 *             pri neparsovateli
	 *
	 * @see Convertor#decFormat
	 */
	public static Double stringToDouble(String number) throws Exception {
		try {
			// Null in gives null out. DecimalFormat.parse stops at the first character it cannot
			// use and throws only when nothing parses, so "12abc" gives 12.0.
			synchronized (decFormat) {
				return (number != null ? new Double(decFormat.parse(number).doubleValue()) : null);
			}
		} catch (ParseException e) {
			throw new Exception("Bad number format [" + decFormat.toPattern() + "] " + number);
		}

	}

	/**
	 * Prekonvertuje datum v stringu na java date so zadanym formatom.
	 *
	 * @param formatter
	 *            format datumu
	 *
	 * @param date
	 *            datum v stringu
	 *
	 * @return datum alebo null.
	 */
	private static Date formatStringToDate(SimpleDateFormat formatter, String date) throws Exception {
		try {
			// Null in gives null out. SimpleDateFormat is lenient by default, so with DATE_FORMAT
			// "32.01.2024" parses as 1 Feb 2024, and trailing text is ignored.
			synchronized (formatter) {
				return (date != null ? formatter.parse(date) : null);
			}
		} catch (ParseException e) {
			throw new Exception("Bad date format [" + formatter.toPattern() + "] " + date);
		}
	}

	/**
	 * Prekonvertuje datum v stringu na java date s formatom dd.MM.yyyy.
	 *
	 * @param date
	 *            datum v stringu
	 *
	 * @return datum.
	 *
	 * @see Convertor#DATE_FORMAT
	 */
	public static Date stringToDate(String date) throws Exception {
		return formatStringToDate(dateFormat, date);
	}

	/**
	 * Prekonvertuje datum v stringu na java date s formatom dd.MM.yyyy HH:mm:ss.
	 *
	 * @param date
	 *            datum v stringu
	 *
	 * @return datum.
	 *
	 * @see Convertor#DATETIME_FORMAT
	 */
	public static Date dateTimeStringToDate(String date) throws Exception {
		return formatStringToDate(dateTimeFormat, date);
	}

	/**
	 * Prekonvertuje datum v stringu na java date s formatom dd.MM.yyyy HH:mm:ss.SSS.
	 *
	 * @param date
	 *            datum v stringu
	 *
	 * @return datum.
	 *
	 * @see Convertor#TIMESTAMP_FORMAT
	 */
	public static Date timestampStringToDate(String date) throws Exception {
		return formatStringToDate(timestampFormat, date);
	}

	/**
	 * Prekonvertuje datum v stringu na java date s formatom yyyyMMdd.
	 *
	 * @param date
	 *            datum v stringu
	 *
	 * @return datum.
	 *
	 * @see Convertor#CLEARING_DATE_FORMAT
	 */
	public static Date clearingStringToDate(String date) throws Exception {
		return formatStringToDate(clearingDateFormat, date);
	}

	/**
	 * Prekonvertuje datum v stringu na java date s formatom HH:mm:ss.SSS.
	 *
	 * @param date
	 *            datum v stringu
	 *
	 * @return datum.
	 *
	 * @see Convertor#TIME_FORMAT
	 */
	public static Date timeStringToDate(String date) throws Exception {
		return formatStringToDate(timeFormat, date);
	}

	/**
	 * Konvertuje string do java datumu podla ISO tvaru - yyyy-MM-dd HH:mm:ss.SSS.
	 *
	 * @param date
	 *            datumove informacie v stringu.
	 *
	 * @return Date spracovane z daneho stringu.
	 *
	 * @throws Exception
	 *             pri neparsovateli.
	 *
	 * @see Convertor#ISO_DATETIME_FORMAT
	 */
	public static Date isoStringToDate(String date) throws Exception {
		return formatStringToDate(isoDateTimeFormat, date);
	}

	/**
	 * Konvertuje do java sql date.
	 *
	 * @param date
	 *            java date.
	 *
	 * @return java sql date.
	 */
	public static java.sql.Date sqlDate(Date date) {
		// A null date throws NullPointerException here, and the same holds in sqlTime and
		// sqlTimestamp.
		return new java.sql.Date(date.getTime());
	}

	/**
	 * Konvertuje do java sql time.
	 *
	 * @param date
	 *            java date.
	 *
	 * @return java sql time.
	 */
	public static Time sqlTime(Date date) {
		return new Time(date.getTime());
	}

	/**
	 * Konvertuje do java sql timestamp.
	 *
	 * @param date
	 *            java date.
	 *
	 * @return java sql timestamp.
	 */
	public static Timestamp sqlTimestamp(Date date) {
		return new Timestamp(date.getTime());
	}

	/**
	 * Konvertuje datum na string podla zadaneho formatu.
	 *
	 * @param formatter
	 *            format datumu.
	 *
	 * @param date
	 *            java date na konverziu.
	 *
	 * @return string reprezentujuci datum alebo null.
	 */
	private static String formatDateToString(SimpleDateFormat formatter, Date date) {
		// Null in gives null out.
		synchronized (formatter) {
			return (date != null ? formatter.format(date) : null);
		}
	}

	/**
	 * Sformatuje cislo na 2 desatinne miesta; null sa sformatuje ako 0.
	 *
	 * @param value
	 *            cislo na formatovanie.
	 *
	 * @return sformatovane cislo.
	 */
	public static String formatDoubleToString(Double value) {
		try {
			// Null is formatted as zero, giving 0.00 with locale separators.
			return (value != null ? decFormatter.valueToString(value) : decFormatter.valueToString(Double.valueOf(0.0)));
		} catch (ParseException exc) {
			return "0.0";
		}
	}

	/**
	 * Konvertuje datum na string podla DATE_FORMAT.
	 *
	 * @param date
	 *            datum na konverziu.
	 *
	 * @return string reprezentujuci datum.
	 *
	 * @see Convertor#DATE_FORMAT
	 */
	public static String dateToString(Date date) {
		return formatDateToString(dateFormat, date);
	}

	/**
	 * Konvertuje datum na string podla DATETIME_FORMAT.
	 *
	 * @param date
	 *            datum na konverziu.
	 *
	 * @return string reprezentujuci datum.
	 *
	 * @see Convertor#DATETIME_FORMAT
	 */
	public static String dateTimeToString(Date date) {
		return formatDateToString(dateTimeFormat, date);
	}

	/**
	 * Konvertuje datum na string podla TIME_FORMAT.
	 *
	 * @param date
	 *            datum na konverziu.
	 *
	 * @return string reprezentujuci datum. HH:mm:ss.SSS
	 *
	 * @see Convertor#TIME_FORMAT
	 */
	public static String timeToString(Date date) {
		return formatDateToString(timeFormat, date);
	}

	/**
	 * Konvertuje datum na string podla TIMESTAMP_FORMAT.
	 *
	 * @param date
	 *            datum na konverziu.
	 *
	 * @return string reprezentujuci datum. dd.MM.yyyy HH:mm:ss.SSS
	 *
	 * @see Convertor#TIMESTAMP_FORMAT
	 */
	public static String timestampToString(Date date) {
		return formatDateToString(timestampFormat, date);
	}

	/**
	 * Konvertuje datum na string podla SIMPLE_TIMESTAMP_FORMAT.
	 *
	 * @param date
	 *            datum na konverziu.
	 *
	 * @return string reprezentujuci datum. yyyyMMdd_HHmmss
	 *
	 * @see Convertor#SIMPLE_TIMESTAMP_FORMAT
	 */
	public static String timestampSimpleToString(Date date) {
		return formatDateToString(simpleTimestampFormat, date);
	}

	/**
	 * Konvertuje datum na string podla 'yyyyMMdd'.
	 *
	 * @param date
	 *            datum na konverziu.
	 *
	 * @return string reprezentujuci datum. yyyyMMdd
	 *
	 * @see Convertor#CLEARING_DATE_FORMAT
	 */
	public static String dateToClearingString(Date date) {
		return formatDateToString(clearingDateFormat, date);
	}

	/**
	 * Konvertuje datum na string podla ISO_DATE_FORMAT.
	 *
	 * @param date
	 *            datum na konverziu.
	 *
	 * @return string reprezentujuci datum. yyyy-MM-dd
	 *
	 * @see Convertor#ISO_DATE_FORMAT
	 */
	public static String dateToISOString(Date date) {
		return formatDateToString(isoDateFormat, date);
	}

	/**
	 * Konvertuje datum na string podla TIME_FORMAT ako cas.
	 *
	 * @param date
	 *            datum na konverziu.
	 *
	 * @return string reprezentujuci cas. HH:mm:ss.SSS
	 *
	 * @see Convertor#TIME_FORMAT
	 */
	public static String dateToTimeString(Date date) {
		return formatDateToString(timeFormat, date);
	}

	/**
	 * FormatNumber
	 *
	 * @param number
	 *            String
	 *
	 * @return String
	 */
	public static String formatNumber(String number) {
		String tempNumber = null;
		if (number != null) {
			// The input is parsed in Java syntax with a dot, but the output uses decFormat's
			// locale separators and two fraction digits. Non-numeric or empty input throws
			// NumberFormatException.
			synchronized (decFormat) {
				tempNumber = decFormat.format(new Double(number).doubleValue());
			}
		}

		return tempNumber;
	}

	/**
	 * formatIntNumber
	 *
	 * @param number
	 *            String
	 *
	 * @return String
	 */
	public static String formatIntNumber(String number) {
		String tempNumber = null;
		if (number != null) {
			// new Long rejects fractions, so "1.5" throws NumberFormatException.
			synchronized (intFormat) {
				tempNumber = intFormat.format(new Long(number).longValue());
			}
		}

		return tempNumber;
	}

	/**
	 * getBoolean
	 *
	 * @param value
	 *            String
	 *
	 * @return boolean
	 */
	public static boolean getBoolean(String value) {
		// Null gives false. Only "Y" and "TRUE", in any case, give true.
		return "Y".equalsIgnoreCase(value) || "TRUE".equalsIgnoreCase(value);
	}

	/**
	 * Konverzia clearing mnozstva (bez desatinnej ciarky, posledne 2 cifry su desatinne) na format amount.
	 *
	 * @param clearingAmount
	 *            clearingAmount string mnozstva.
	 *
	 * @return vysledna konverzia do formatu amount sformatovana cez decFormat.
	 */
	public static String clearingAmountToAmount(String clearingAmount) {
		String amount = "";
		// The last two digits become the fraction, so "12345" gives 123.45 and "5" gives 0.05. An
		// empty string leaves amount empty, and formatNumber then throws NumberFormatException.
		if (clearingAmount.length() > 2) {
			amount = clearingAmount.substring(0, clearingAmount.length() - 2);
			amount = amount + ".";
			amount = amount + clearingAmount.substring(clearingAmount.length() - 2, clearingAmount.length());
		} else if (clearingAmount.length() == 2) {
			amount = "0." + clearingAmount;
		} else if (clearingAmount.length() == 1) {
			amount = "0.0" + clearingAmount;
		}

		return formatNumber(amount);
	}

	/**
	 * Konverzia z formatu amount do clearingAmount
	 *
	 * @param amount
	 *            format: xxxx.xx.
	 *
	 * @return string formatu clearingAmount, t.j. autocorectne doplni nuly a zmeni aj '.'/',' na ''.
	 */
	public static String amountToClearingAmount(String amount) {
		String clearingAmount = null;
		if (amount != null && amount.length() > 0) {
			// If both '.' and ',' are present, the comma's position wins because it is checked
			// second.
			int pos1 = amount.indexOf(".");
			int pos2 = amount.indexOf(",");
			int pos = -1;
			if (pos1 != -1) {
				pos = pos1;
			}
			if (pos2 != -1) {
				pos = pos2;
			}

			// This pads to two fraction digits before all non-digits are stripped: "12.5" gives
			// "1250", "12." and "12" give "1200". More than two fraction digits pass through, so
			// "1.234" gives "1234".
			if (pos == amount.length() - 2) {
				amount = amount + "0";
			} else if (pos == amount.length() - 1) {
				amount = amount + "00";
			} else if (pos == -1) {
				amount = amount + ".00";
			}

			clearingAmount = amount.replaceAll("\\D", "");
		} else {
			// Null or empty input is returned unchanged.
			clearingAmount = amount;
		}
		return clearingAmount;
	}

	/**
	 * timeInterval
	 *
	 * @param ms
	 *            long
	 *
	 * @return Date
	 */
	public static Date timeInterval(long ms) {
		Date result = null;
		try {
			// ms fills the SSS field, and the lenient calendar carries any overflow, so 1500 gives
			// 00:00:01.500 on 1 Jan 1970 in the default zone. A NumberFormatException falls back
			// to zero time. Any other failure returns null.
			result = timeStringToDate("00:00:00." + ms);
		} catch (NumberFormatException e) {
			try {
				result = timeStringToDate("00:00:00.000");
			} catch (Exception e2) {}
		} catch (Exception e) {}
		return result;
	}

	/**
	 * Cp852ToUTF8
	 *
	 * @param str
	 *            String
	 *
	 * @return String
	 */
	public static String Cp852ToUTF8(String str) throws UnsupportedEncodingException {
		// The bytes are not translated: the Cp852 bytes are reread as UTF-8. Characters Cp852
		// cannot encode become '?', and invalid UTF-8 sequences become replacement characters.
		byte strByte[] = str.getBytes("Cp852");
		return new String(strByte, "UTF8");
	}

	/**
	 * UTF8ToCp852
	 *
	 * @param str
	 *            String
	 *
	 * @return String
	 */
	public static String UTF8ToCp852(String str) throws UnsupportedEncodingException {
		// The UTF-8 bytes are reread as Cp852. Every byte maps to some Cp852 character, so the
		// length can grow.
		byte strByte[] = str.getBytes("UTF8");
		return new String(strByte, "Cp852");
	}

	/**
	 * Vrati kalendar nastaveny na dany datum, pri null na aktualny cas.
	 *
	 * @param date
	 *            Date
	 *
	 * @return Calendar
	 */
	private static Calendar getCalendar(Date date) {
		// A null date means the current time.
		Calendar calendar = new GregorianCalendar();
		if (date != null) {
			calendar.setTime(date);
		}
		return calendar;
	}

	/**
	 * addToDate
	 *
	 * @param date
	 *            Date
	 *
	 * @param days_to_add
	 *            int
	 *
	 * @return Date
	 */
	public static Date addToDate(Date date, int days_to_add) {
		Calendar calendar = getCalendar(date);
		calendar.add(Calendar.DATE, days_to_add);

		return calendar.getTime();
	}

	/**
	 * addToDate
	 *
	 * @param date
	 *            Date
	 *
	 * @param days_to_add
	 *            int
	 *
	 * @param hours
	 *            int
	 *
	 * @return Date
	 */
	public static Date addToDate(Date date, int days_to_add, int hours) {
		Calendar calendar = getCalendar(date);
		calendar.add(Calendar.DATE, days_to_add);
		// Days are added before hours. Adding days keeps the wall-clock time, while adding hours
		// moves by elapsed time, so the two can differ across a daylight-saving change.
		calendar.add(Calendar.HOUR_OF_DAY, hours);

		return calendar.getTime();
	}

	/**
	 * addMonthsToDate
	 *
	 * @param date
	 *            Date
	 *
	 * @param month_to_add
	 *            int
	 *
	 * @return Date
	 */
	public static Date addMonthsToDate(Date date, int month_to_add) {
		Calendar calendar = getCalendar(date);
		// Calendar.add clamps the day, so 31 Jan plus one month gives 28 or 29 Feb.
		calendar.add(Calendar.MONTH, month_to_add);
		return calendar.getTime();
	}

	/**
	 * This prints timeInterval results for Long.MIN_VALUE and 0.
	 */
	public static void main(String[] args) {
		long ms;

		Date d;
		ms = Long.MIN_VALUE;
		d = timeInterval(ms);
		String s;
		s = dateToTimeString(d);

		s = dateToTimeString(null);
		System.out.println(d +  " * " + s);

		ms = 0L;
		d = timeInterval(ms);
		s = dateToTimeString(d);

		System.out.println(d +  " * " + s);
	}
}
