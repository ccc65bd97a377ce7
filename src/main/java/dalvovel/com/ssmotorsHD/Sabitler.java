package dalvovel.com.ssmotorsHD;

import java.util.Calendar;

/**
 * Values and small text helpers shared by every page: the service's addresses, the vehicle type
 * and command ids the service knows, and the formatting of prices, phone numbers and years.
 */
public class Sabitler {

    /**
     * The service's address. The setting "ssmotors.sunucu" points it elsewhere; by default it is
     * the stub service on this machine (stubs/).
     */
    public static String Sunucu = System.getProperty("ssmotors.sunucu", "http://localhost:8089/");
    public static String Servis_Link = Sunucu + "servis/";
    public static String Foto_Ftp_Adres = Sunucu + "foto/";

    /** The "sirala" value that orders the list newest first. */
    public static final String SonEklenen = "SonEklenen";

    /** The dealer's coordinates for the maps link. */
    public static final String Enlem = "40.9906";
    public static final String Boylam = "29.1226";

    public static final int AraziId = 1;
    public static final int BinekId = 2;
    public static final int SporId = 3;
    public static final int MPV = 4;
    public static final int MotosikletId = 5;
    public static final int KlasikId = 6;

    public static final int CommandIdMarka = 1;
    public static final int CommandMarkaMevcut = 2;
    public static final int CommandIdModel = 3;
    public static final int CommandIdModelTipi = 4;
    public static final int CommandYakitTuru = 5;
    public static final int CommandVitesTipi = 6;
    public static final int CommandIdCinsiyet = 7;
    public static final int CommandIdMusteriTur = 8;
    public static final int CommandAracCins = 9;

    /**
     * Groups the digits in threes from the right with ".": "1250000" gives "1.250.000". Other
     * characters stay where they are and are not counted, so "1.250" gives "1..250".
     */
    public static String ParaFormati(String Sayi) {
        StringBuilder sonuc = new StringBuilder();
        int basamak = 0;
        for (int i = Sayi.length() - 1; i >= 0; i--) {
            char c = Sayi.charAt(i);
            if (Character.isDigit(c)) {
                if (basamak > 0 && basamak % 3 == 0) {
                    sonuc.append('.');
                }
                basamak++;
            }
            sonuc.append(c);
        }
        return sonuc.reverse().toString();
    }

    /** Drops a price's decimal part and groups it: "1250000.00" gives "1.250.000". */
    public static String KusuratKurtar(String Fiyat) {
        return ParaFormati(Fiyat.split("\\.")[0]);
    }

    /** An empty value, or one holding "null", becomes "-". */
    public static String BosDataCevirici(String Deger) {
        if (Deger.isEmpty() || Deger.contains("null")) {
            return "-";
        }
        return Deger;
    }

    /** A phone number of 10 or 11 digits as "0532 123 45 67"; anything else unchanged. */
    public static String TelForma(String Tel) {
        if (!Tel.matches("\\d{10,11}")) {
            return Tel;
        }
        String on = Tel.substring(Tel.length() - 10);
        return "0" + on.substring(0, 3) + " " + on.substring(3, 6) + " " + on.substring(6, 8) + " " + on.substring(8);
    }

    /** The years from this year down to 1950, for the year pickers. */
    public static String[] Yillaridoldur() {
        int buYil = Calendar.getInstance().get(Calendar.YEAR);
        String[] yillar = new String[buYil - 1950 + 1];
        for (int i = 0; i < yillar.length; i++) {
            yillar[i] = String.valueOf(buYil - i);
        }
        return yillar;
    }
}
