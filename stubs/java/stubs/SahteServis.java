/*
 * Stand-in for the dealer's JSON service, which can't be had here: a small working replacement
 * that answers the calls the app makes (POST Servis_Link + NAME, answer wrapped in "d") and the
 * photo GETs (Foto_Ftp_Adres + path). Every answer is computed from the data file stubs/veri.json;
 * a photo that the data names answers a plain placeholder picture, any other path 404.
 * Run alone: mvn -q test-compile exec:java   (port 8089, or -Dport=N; data: -Dveri=FILE)
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class SahteServis {

    /** The "sirala" value that orders the list newest first. */
    static final String SON_EKLENEN = "SonEklenen";
    static final Locale TR = new Locale("tr");

    private final JsonObject veri;
    private final HttpServer sunucu;
    private final Set<String> fotolar = new HashSet<>();
    private final byte[] resim;

    /** The last body that reached each NAME. */
    public final Map<String, JsonObject> sonIstekler = new ConcurrentHashMap<>();
    /** The stored requests and messages (setAracAlisSatisFormu, setIletisimFormu). */
    public final List<JsonObject> kayitlar = Collections.synchronizedList(new ArrayList<JsonObject>());

    public SahteServis(int port, String veriDosyasi) throws IOException {
        try (InputStreamReader okuyucu = new InputStreamReader(new FileInputStream(veriDosyasi), StandardCharsets.UTF_8)) {
            veri = new JsonParser().parse(okuyucu).getAsJsonObject();
        }
        for (JsonElement a : dizi("Araclar")) {
            for (JsonElement r : a.getAsJsonObject().getAsJsonArray("Resimler")) {
                for (String boy : new String[]{"_Kucuk.jpg", "_Orta.jpg", "_Buyuk.jpg"}) {
                    fotolar.add(r.getAsString() + boy);
                }
            }
        }
        for (JsonElement m : dizi("Markalar")) {
            fotolar.add(yazi(m, "Resim"));
        }
        for (JsonElement d : dizi("Dergiler")) {
            fotolar.add(yazi(d, "Resim"));
        }
        for (Map.Entry<String, JsonElement> e : veri.getAsJsonObject("EkspertizDurumlari").entrySet()) {
            fotolar.add(e.getValue().getAsString());
        }
        BufferedImage kare = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                kare.setRGB(x, y, new Color(0x45, 0x5a, 0x64).getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(kare, "png", png);
        resim = png.toByteArray();

        sunucu = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        sunucu.createContext("/servis/", this::servis);
        sunucu.createContext("/foto/", this::foto);
        sunucu.start();
    }

    public int port() {
        return sunucu.getAddress().getPort();
    }

    public void durdur() {
        sunucu.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SahteServis s = new SahteServis(Integer.getInteger("port", 8089), System.getProperty("veri", "stubs/veri.json"));
        System.out.println("SahteServis: http://localhost:" + s.port() + "/servis/ and /foto/");
    }

    private void foto(HttpExchange x) throws IOException {
        String yol = x.getRequestURI().getPath().substring("/foto/".length());
        if (fotolar.contains(yol)) {
            gonder(x, 200, "image/png", resim);
        } else {
            gonder(x, 404, "text/plain", new byte[0]);
        }
    }

    private void servis(HttpExchange x) throws IOException {
        String ad = x.getRequestURI().getPath().substring("/servis/".length());
        String metin = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject istek = metin.isBlank() ? new JsonObject() : new JsonParser().parse(metin).getAsJsonObject();
        sonIstekler.put(ad, istek);
        JsonElement d = cevap(ad, istek);
        if (d == null) {
            gonder(x, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject sonuc = new JsonObject();
        sonuc.add("d", d);
        gonder(x, 200, "application/json; charset=utf-8", sonuc.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void gonder(HttpExchange x, int kod, String tur, byte[] govde) throws IOException {
        x.getResponseHeaders().set("Content-Type", tur);
        x.sendResponseHeaders(kod, govde.length == 0 ? -1 : govde.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(govde);
        }
    }

    JsonElement cevap(String ad, JsonObject istek) {
        switch (ad) {
            case "getGenelAracList":
                return genelAracList();
            case "getAracListesi": {
                String dData = istek.has("dData") ? istek.get("dData").getAsString() : "";
                return aracListesi(dData.isEmpty() ? new JsonObject() : new JsonParser().parse(dData).getAsJsonObject());
            }
            case "getSsDergiList": {
                JsonArray liste = new JsonArray();
                for (JsonElement d : dizi("Dergiler")) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"DergiId", "Resim", "Baslik"}) {
                        o.add(k, d.getAsJsonObject().get(k));
                    }
                    liste.add(o);
                }
                return liste;
            }
            case "getSsDergiDetay":
                return bul("Dergiler", "DergiId", sayi(istek, "dergiId"));
            case "getMarkaAracCinsList":
                return markaAracCinsList(sayi(istek, "aracCinsId"));
            case "getGenelAracDetay": {
                JsonObject d = new JsonObject();
                JsonArray benzer = new JsonArray();
                JsonObject arac = bul("Araclar", "StokId", sayi(istek, "aracStokId"));
                for (JsonElement a : dizi("Araclar")) {
                    if (arac != null && a != arac && sayi(a, "AracCinsId") == sayi(arac, "AracCinsId")) {
                        benzer.add(satir(a.getAsJsonObject()));
                    }
                }
                d.add("AracListesi", benzer);
                return d;
            }
            case "getAracDetay":
                return aracDetay(sayi(istek, "aracStokId"));
            case "getElementList":
                return elementList(sayi(istek, "commandId"), sayi(istek, "refId"));
            case "setAracAlisSatisFormu":
                return kaydet(ad, istek, "musteriAdi", "cep");
            case "setIletisimFormu":
                return kaydet(ad, istek, "ad", "mesaj");
            default:
                return null;
        }
    }

    private JsonObject kaydet(String ad, JsonObject istek, String... gerekli) {
        int hata = -1;
        for (String k : gerekli) {
            if (!istek.has(k) || istek.get(k).getAsString().trim().isEmpty()) {
                hata = 1;
            }
        }
        if (hata == -1) {
            kayitlar.add(istek);
            System.out.println("SahteServis " + ad + " kaydedildi: " + istek);
        }
        JsonObject d = new JsonObject();
        d.addProperty("HataId", hata);
        return d;
    }

    private JsonObject genelAracList() {
        JsonArray cinsler = new JsonArray();
        for (JsonElement c : dizi("AracCinsleri")) {
            int adet = 0;
            for (JsonElement a : dizi("Araclar")) {
                if (sayi(a, "AracCinsId") == sayi(c, "Id")) {
                    adet++;
                }
            }
            if (adet > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("AracCinsId", sayi(c, "Id"));
                o.addProperty("MarkaAdet", adet);
                cinsler.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("MarkaAracCinsToplamArac", dizi("Araclar").size());
        d.add("MarkaMevcutAracCins", cinsler);
        return d;
    }

    private JsonArray markaAracCinsList(int aracCinsId) {
        JsonArray liste = new JsonArray();
        for (JsonElement m : dizi("Markalar")) {
            int adet = 0;
            for (JsonElement a : dizi("Araclar")) {
                if (sayi(a, "MarkaId") == sayi(m, "Id") && (aracCinsId == -1 || sayi(a, "AracCinsId") == aracCinsId)) {
                    adet++;
                }
            }
            if (adet > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("MarkaId", sayi(m, "Id"));
                o.addProperty("MarkaResimPath", yazi(m, "Resim"));
                o.addProperty("MarkaAdet", adet);
                liste.add(o);
            }
        }
        return liste;
    }

    /** Filter keys and the vehicle fields they must equal; -1 (or a missing key) is not set. */
    private static final String[][] ESITLER = {{"aracCinsId", "AracCinsId"}, {"markaId", "MarkaId"},
            {"modelId", "ModelId"}, {"altModelId", "AltModelId"}, {"yakitTipiId", "YakitId"},
            {"cekisTipiId", "CekisId"}, {"yayinYeriId", "YayinYeriId"}, {"vitesTipiId", "VitesId"}};

    private JsonArray aracListesi(JsonObject f) {
        List<JsonObject> uyanlar = new ArrayList<>();
        for (JsonElement e : dizi("Araclar")) {
            JsonObject a = e.getAsJsonObject();
            boolean uyar = true;
            for (String[] k : ESITLER) {
                uyar &= sayi(f, k[0]) == -1 || sayi(f, k[0]) == sayi(a, k[1]);
            }
            uyar &= aralikta(f, "fiyatBaslangic", "fiyatBitis", tlFiyati(a));
            uyar &= aralikta(f, "kmBaslangic", "kmBitis", sayi(a, "Km"));
            uyar &= aralikta(f, "yilBaslangic", "yilBitis", sayi(a, "ModelYili"));
            if (f.has("kelime")) {
                String ad = ad("Markalar", sayi(a, "MarkaId")) + " " + ad("Modeller", sayi(a, "ModelId")) + " " + ad("AltModeller", sayi(a, "AltModelId"));
                uyar &= ad.toLowerCase(TR).contains(f.get("kelime").getAsString().toLowerCase(TR));
            }
            if (uyar) {
                uyanlar.add(a);
            }
        }
        if (f.has("sirala") && SON_EKLENEN.equals(f.get("sirala").getAsString())) {
            uyanlar.sort((x, y) -> yazi(y, "Eklenme").compareTo(yazi(x, "Eklenme")));
        }
        JsonArray liste = new JsonArray();
        for (JsonObject a : uyanlar) {
            liste.add(satir(a));
        }
        return liste;
    }

    private static boolean aralikta(JsonObject f, String bas, String bit, double deger) {
        return (sayi(f, bas) == -1 || deger >= sayi(f, bas)) && (sayi(f, bit) == -1 || deger <= sayi(f, bit));
    }

    private JsonObject aracDetay(int stokId) {
        JsonObject a = bul("Araclar", "StokId", stokId);
        if (a == null) {
            // Not found: StokId 0 and every other key present and empty.
            JsonObject bos = aracDetay(sayi(dizi("Araclar").get(0), "StokId"));
            for (Map.Entry<String, JsonElement> e : bos.entrySet()) {
                e.setValue(e.getValue().isJsonArray() ? new JsonArray() : new JsonPrimitive(""));
            }
            bos.addProperty("StokId", 0);
            return bos;
        }
        JsonObject d = satir(a);
        JsonArray resimler = new JsonArray();
        for (JsonElement r : a.getAsJsonArray("Resimler")) {
            JsonObject o = new JsonObject();
            o.addProperty("ResimAdi", r.getAsString() + "_Buyuk.jpg");
            resimler.add(o);
        }
        d.add("ResimListesi", resimler);
        d.add("DonanimList", donanimlar(a.getAsJsonArray("Donanim")));
        d.add("OpsiyonList", donanimlar(a.getAsJsonArray("Opsiyon")));
        JsonArray ekspertiz = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("Ekspertiz")) {
            JsonObject o = new JsonObject();
            o.addProperty("AracEkspertizBolgeId", sayi(e, "Bolge"));
            o.addProperty("EkspertizDurumAdi", veri.getAsJsonObject("EkspertizDurumlari").get(yazi(e, "Durum")).getAsString());
            ekspertiz.add(o);
        }
        d.add("EkspertizDurumList", ekspertiz);
        d.addProperty("YakitTuruAdi", ad("YakitTurleri", sayi(a, "YakitId")));
        d.addProperty("VitesTipiAdi", ad("VitesTipleri", sayi(a, "VitesId")));
        d.addProperty("RenkAdi", yazi(a, "Renk"));
        d.addProperty("MenseiAdi", yazi(a, "Mensei"));
        JsonObject danisman = bul("Danismanlar", "Id", sayi(a, "DanismanId"));
        d.addProperty("SatinAlanPersonelAdi", yazi(danisman, "Adi"));
        d.addProperty("SatinAlanPersonelSoyadi", yazi(danisman, "Soyadi"));
        d.addProperty("SatinAlanPersonelTelefon", yazi(danisman, "Telefon"));
        d.addProperty("SatinAlanPersoneleMailAdres", yazi(danisman, "Mail"));
        return d;
    }

    private static JsonArray donanimlar(JsonArray adlar) {
        JsonArray liste = new JsonArray();
        for (JsonElement e : adlar) {
            JsonObject o = new JsonObject();
            o.add("DonanimAdi", e);
            liste.add(o);
        }
        return liste;
    }

    private JsonObject elementList(int komut, int ref) {
        String[] kaynak = {null, "Markalar", "Markalar", "Modeller", "AltModeller", "YakitTurleri",
                "VitesTipleri", "Cinsiyetler", "MusteriTurleri", "AracCinsleri"};
        JsonArray liste = new JsonArray();
        for (JsonElement e : dizi(kaynak[komut])) {
            boolean al = true;
            if (komut == 2) {
                al = bul("Araclar", "MarkaId", sayi(e, "Id")) != null;
            } else if (komut == 3) {
                al = sayi(e, "MarkaId") == ref;
            } else if (komut == 4) {
                al = sayi(e, "ModelId") == ref;
            }
            if (al) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", sayi(e, "Id"));
                o.addProperty("Adi", yazi(e, "Adi"));
                liste.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("ElementList", liste);
        return d;
    }

    /** A vehicle row as the lists show it; prices converted through the data's exchange rates. */
    private JsonObject satir(JsonObject a) {
        JsonObject doviz = veri.getAsJsonObject("Dovizler");
        double tl = tlFiyati(a);
        JsonObject o = new JsonObject();
        o.addProperty("StokId", sayi(a, "StokId"));
        o.addProperty("AracResim", a.getAsJsonArray("Resimler").get(0).getAsString() + "_Kucuk.jpg");
        o.addProperty("MarkaAdi", ad("Markalar", sayi(a, "MarkaId")));
        o.addProperty("ModelAdi", ad("Modeller", sayi(a, "ModelId")));
        o.addProperty("AltModelAdi", ad("AltModeller", sayi(a, "AltModelId")));
        o.addProperty("ModelTipiAdi", ad("AltModeller", sayi(a, "AltModelId")));
        o.addProperty("ModelYili", sayi(a, "ModelYili"));
        o.addProperty("KmDegeri", sayi(a, "Km"));
        o.addProperty("SilindirHacmi", sayi(a, "SilindirHacmi"));
        o.addProperty("MotorGucu", sayi(a, "MotorGucu"));
        o.addProperty("DovizCinsiKodu", yazi(a, "Doviz"));
        o.addProperty("FiyatTL", String.format(Locale.ROOT, "%.2f", tl));
        o.addProperty("FiyatEURO", String.format(Locale.ROOT, "%.2f", tl / doviz.getAsJsonObject("EUR").get("Kur").getAsDouble()));
        o.addProperty("FiyatUSD", String.format(Locale.ROOT, "%.2f", tl / doviz.getAsJsonObject("USD").get("Kur").getAsDouble()));
        o.addProperty("SatisFiyati", a.get("Fiyat").getAsLong());
        o.addProperty("SatisFiyatiDovizSimgesi", doviz.getAsJsonObject(yazi(a, "Doviz")).get("Simge").getAsString());
        return o;
    }

    private double tlFiyati(JsonObject a) {
        return a.get("Fiyat").getAsDouble() * veri.getAsJsonObject("Dovizler").getAsJsonObject(yazi(a, "Doviz")).get("Kur").getAsDouble();
    }

    private JsonArray dizi(String ad) {
        return veri.getAsJsonArray(ad);
    }

    private JsonObject bul(String dizi, String anahtar, int deger) {
        for (JsonElement e : dizi(dizi)) {
            if (sayi(e, anahtar) == deger) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String ad(String dizi, int id) {
        JsonObject o = bul(dizi, "Id", id);
        return o == null ? "" : yazi(o, "Adi");
    }

    private static int sayi(JsonElement o, String anahtar) {
        JsonElement e = o.getAsJsonObject().get(anahtar);
        return e == null || e.isJsonNull() ? -1 : e.getAsInt();
    }

    private static String yazi(JsonElement o, String anahtar) {
        return o.getAsJsonObject().get(anahtar).getAsString();
    }
}
