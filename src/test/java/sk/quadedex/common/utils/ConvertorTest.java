/*
 * Checks Convertor's conversions. Dates, times, timestamps, booleans and numbers go to byte arrays
 * and back. Dates and amounts go to their text patterns and back, and text goes between Cp852 and
 * UTF-8. Formatting and parsing from two threads at once must give each thread its own results,
 * and main is run with System.out captured to check the two lines it prints.
 */
package sk.quadedex.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ConvertorTest {

    @Test
    void mainPrintsTheTwoTimeIntervals() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is restored in finally, so a throwing main doesn't leave the capture in place
        // for later tests.
        System.setOut(new PrintStream(printed, true));
        try {
            Convertor.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // \R splits on any line break, so the check holds for both \n and \r\n endings; the second
        // line must end in a zero interval after " * ".
        String[] lines = printed.toString().split("\\R");
        assertEquals(2, lines.length);
        assertEquals(" * 00:00:00.000", lines[1].substring(lines[1].indexOf(" * ")));
    }

    @Test
    void datesAndTimesSurviveTheirByteForms() throws Exception {
        Date date = new GregorianCalendar(2024, 1, 29).getTime();
        byte[] bytes = Convertor.dateToByteArray(date);
        // The exact byte form is pinned down, and the bytes made from a null date read back as
        // null.
        assertArrayEquals(new byte[] {1, 0x07, (byte) 0xE8, 1, 29}, bytes);
        assertEquals(date, Convertor.byteArrayToDate(bytes));
        assertNull(Convertor.byteArrayToDate(Convertor.dateToByteArray(null)));
        Date time = new GregorianCalendar(2024, 1, 29, 13, 45, 7).getTime();
        // The time goes through its byte form and back and then prints with milliseconds.
        assertEquals("13:45:07.000", Convertor.timeToString(Convertor.byteArrayToTime(Convertor.timeToByteArray(time))));
        Timestamp stamp = new Timestamp(1234567890123L);
        assertEquals(stamp, Convertor.byteArrayToTimestamp(Convertor.timestampToByteArray(stamp)));
        assertEquals(Boolean.TRUE, Convertor.byteArrayToBoolean(Convertor.booleanToByteArray(true)));
    }

    @Test
    void numbersSurviveTheirByteForms() throws Exception {
        // A short's byte form is two bytes passed one by one, and -2 checks that the sign survives
        // the trip.
        assertEquals(-2, Convertor.byteArrayToShort(Convertor.shortToByteArray((short) -2)[0], Convertor.shortToByteArray((short) -2)[1]));
        assertEquals(-123456789, Convertor.byteArrayToInt(Convertor.intToByteArray(-123456789)));
        assertEquals(Long.MIN_VALUE + 5, Convertor.byteArrayToLong(Convertor.longToByteArray(Long.MIN_VALUE + 5)));
        assertEquals(256, Convertor.byteArrayToInt(new byte[] {9, 0, 0, 1, 0}));
        // A null array fails with an exception instead of giving a value.
        assertThrows(Exception.class, () -> Convertor.byteArrayToInt(null));
        // 5 is 101 in binary, padded with a leading zero to 4 digits.
        assertEquals("0101", Convertor.toBin(5, 4));
    }

    @Test
    void textsParseAndFormatWithTheirPatterns() throws Exception {
        Date date = new GregorianCalendar(2024, 0, 31, 8, 5, 9).getTime();
        assertEquals("31.01.2024 08:05:09", Convertor.dateTimeToString(date));
        assertEquals(date, Convertor.dateTimeStringToDate("31.01.2024 08:05:09"));
        assertEquals("20240131", Convertor.dateToClearingString(Convertor.clearingStringToDate("20240131")));
        assertEquals("2024-01-31", Convertor.dateToISOString(Convertor.isoStringToDate("2024-01-31 00:00:00.000")));
        assertThrows(Exception.class, () -> Convertor.stringToDate("2024-01-31"));
        assertNull(Convertor.stringToDate(null));
        // Adding one month to a 31st gives the last day of the shorter next month, here its 29th,
        // instead of running over into the month after.
        assertEquals("29.02.2024", Convertor.dateToString(Convertor.addMonthsToDate(date, 1)));
        // The expected text is two days and two hours after the start.
        assertEquals("02.02.2024 10:05:09", Convertor.dateTimeToString(Convertor.addToDate(date, 2, 2)));
    }

    @Test
    void twoThreadsParsingAndFormattingAtOnceGetTheirOwnResults() throws Exception {
        List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
        Thread[] threads = new Thread[2];
        for (int t = 0; t < threads.length; t++) {
            // Each thread has its own date and number, so a formatter shared between the threads
            // would show up as a wrong result in one of them.
            Date date = new GregorianCalendar(2000 + t * 25, t * 7, 3 + t * 20, 4 + t * 15, t * 50, t * 40).getTime();
            String text = Convertor.dateTimeToString(date);
            String number = t == 0 ? "1.25" : "987654.5";
            // The expected texts are made once, before the threads start.
            String formatted = Convertor.formatNumber(number);
            threads[t] = new Thread(() -> {
                // Each thread runs 3000 rounds of formatting the date, parsing it back and
                // formatting the number.
                for (int i = 0; i < 3000; i++) {
                    try {
                        if (!text.equals(Convertor.dateTimeToString(date)) || !date.equals(Convertor.dateTimeStringToDate(text))
                            || !formatted.equals(Convertor.formatNumber(number))) {
                            wrong.add(text);
                        }
                    } catch (Exception exc) {
                        wrong.add(exc.toString());
                    }
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        // Only the first three mismatches are reported, which keeps a failure message short.
        assertEquals(List.of(), wrong.subList(0, Math.min(3, wrong.size())));
    }

    @Test
    void amountsMoveBetweenClearingAndDecimalForms() throws Exception {
        // The decimal separator is taken from decFormat's symbols, so the checks hold under any
        // default locale.
        String sep = String.valueOf(Convertor.decFormat.getDecimalFormatSymbols().getDecimalSeparator());
        // A clearing amount counts hundredths: 5 becomes 0.05, and 12.5 becomes 1250.
        assertEquals("0" + sep + "05", Convertor.clearingAmountToAmount("5"));
        assertEquals("1250", Convertor.amountToClearingAmount("12.5"));
        assertEquals("1200", Convertor.amountToClearingAmount("12"));
        assertEquals("1234", Convertor.amountToClearingAmount("1,234"));
        assertEquals(12.5, Convertor.stringToDouble("12" + sep + "5"));
        assertThrows(Exception.class, () -> Convertor.stringToDouble("abc"));
        // "y" reads as true and null reads as false.
        assertEquals(true, Convertor.getBoolean("y"));
        assertEquals(false, Convertor.getBoolean(null));
    }

    @Test
    void cp852TextRoundTrips() throws Exception {
        // The text holds a non-ASCII character, so the round trip tests more than ASCII.
        String text = "\u010dau";
        assertEquals(text, Convertor.Cp852ToUTF8(Convertor.UTF8ToCp852(text)));
    }
}
