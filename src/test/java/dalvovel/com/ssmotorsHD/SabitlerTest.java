/*
 * Unit tests of the static text helpers in Sabitler, run without the app or the stub service.
 */
package dalvovel.com.ssmotorsHD;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class SabitlerTest {

    @Test
    public void paraFormatiUcerliGruplar() {
        // A dot goes between each group of three digits, counted from the right.
        assertEquals("1.250.000", Sabitler.ParaFormati("1250000"));
        assertEquals("125.000", Sabitler.ParaFormati("125000"));
        assertEquals("999", Sabitler.ParaFormati("999"));
        // A dot already there stays and is not counted; the callers collapse "..".
        assertEquals("1..250", Sabitler.ParaFormati("1.250"));
        assertEquals("-", Sabitler.ParaFormati("-"));
        assertEquals("", Sabitler.ParaFormati(""));
    }

    @Test
    public void kusuratKurtarKurusuAtar() {
        assertEquals("1.250.000", Sabitler.KusuratKurtar("1250000.00"));
        // The fraction is cut, not rounded: 65771.81 gives 65.771.
        assertEquals("65.771", Sabitler.KusuratKurtar("65771.81"));
        assertEquals("48.500", Sabitler.KusuratKurtar("48500"));
    }

    @Test
    public void bosDataCevirici() {
        assertEquals("-", Sabitler.BosDataCevirici(""));
        assertEquals("-", Sabitler.BosDataCevirici("null"));
        // "null" followed by a unit still counts as empty.
        assertEquals("-", Sabitler.BosDataCevirici("null PS"));
        assertEquals("Benzin", Sabitler.BosDataCevirici("Benzin"));
    }

    @Test
    public void telForma() {
        // Ten digits get a leading 0, and ten or eleven digits are split 4-3-2-2, while shorter or
        // already spaced text stays as it is.
        assertEquals("0532 123 45 67", Sabitler.TelForma("5321234567"));
        assertEquals("0535 987 65 43", Sabitler.TelForma("05359876543"));
        assertEquals("532123", Sabitler.TelForma("532123"));
        assertEquals("0532 123 45 67x", Sabitler.TelForma("0532 123 45 67x"));
    }

    @Test
    public void yillarBuYildan1950ye() {
        String[] yillar = Sabitler.Yillaridoldur();
        int buYil = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("" + buYil, yillar[0]);
        assertEquals("1950", yillar[yillar.length - 1]);
        // The years run from this year down to 1950, with both ends included.
        assertEquals(buYil - 1950 + 1, yillar.length);
    }
}
