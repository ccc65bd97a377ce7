/*
 * Robolectric tests of the vehicle detail page, each reached as a user would, by searching a stock
 * number on the list page. They cover the fields and price conversions for TL, euro and dollar
 * vehicles, an unknown number, the buttons that start other apps or pages, the full-screen photos,
 * the prefilled buy form, and answers that arrive late or never. detayAc waits until the stock
 * number is shown and the getGenelAracDetay request has been made, so later assertions see a
 * loaded page.
 */
package dalvovel.com.ssmotorsHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AracDetayTest extends UygulamaTesti {

    /** Opens a vehicle's detail as a user does: its stock number in the list page's search. */
    View detayAc(int stokId) {
        baslat();
        menu(2);
        sayfaBekle(AracListesi.class);
        ((EditText) sayfa().getView().findViewById(R.id.AramaEDT2)).setText("" + stokId);
        sayfa().getView().findViewById(R.id.buttonAraUStten).performClick();
        sayfaBekle(AracDetay.class);
        View detay = sayfa().getView();
        bekle(() -> yazi(detay, R.id.AracDetayAracNo).length() > 0
                && servis.sonIstekler.containsKey("getGenelAracDetay"));
        return detay;
    }

    @Test
    public void tlAracininDetayi() {
        View d = detayAc(1001);
        assertEquals("2021 Mercedes-Benz C 200 AMG", yazi(d, R.id.AracModelYilMarka));
        assertEquals("1001", yazi(d, R.id.AracDetayAracNo));
        assertEquals("TL", yazi(d, R.id.paraBirimi1));
        // The other prices match the stub rates of 37.25 TL per euro and 34.5 TL per dollar, with
        // fractions dropped: 2450000 / 37.25 = 65771.1 gives 65.771.
        assertEquals("2.450.000", yazi(d, R.id.paraBirimi1fiyat));
        assertEquals("EUR", yazi(d, R.id.paraBirimi2));
        assertEquals("65.771", yazi(d, R.id.paraBirimi2fiyat));
        assertEquals("USD", yazi(d, R.id.paraBirimi3));
        assertEquals("71.014", yazi(d, R.id.paraBirimi3fiyat));
        assertEquals("38.000 KM", yazi(d, R.id.aracDetayKm));
        assertEquals("Benzin", yazi(d, R.id.aracDetayYakit));
        assertEquals("Otomatik", yazi(d, R.id.aracDetayVites));
        assertEquals("1.496 cc", yazi(d, R.id.aracDetayMotorHacmi));
        assertEquals("Siyah", yazi(d, R.id.aracDetayRenk));
        assertEquals("204 PS", yazi(d, R.id.aracDetayBeygir));
        assertEquals("Almanya", yazi(d, R.id.ithalatDurumuGelecek));
        assertEquals("Ahmet Yılmaz", yazi(d, R.id.satisDanismaniAdSoyad));
        // The stub phone 5321234567 has 10 digits, so TelForma adds a leading 0 and splits it as
        // 0532 123 45 67.
        assertEquals("0532 123 45 67", yazi(d, R.id.satisDanismaniTel));
        assertEquals("ahmet@ssmotors.example", yazi(d, R.id.satisDanismaniMail));

        ListView standart = d.findViewById(R.id.aracDetayStandartDonanim);
        assertEquals(4, standart.getAdapter().getCount());
        assertEquals("Hız Sabitleyici", standart.getAdapter().getItem(3));
        assertEquals(2, ((ListView) d.findViewById(R.id.aracDetayIlaveDonanim)).getAdapter().getCount());
        ListView ekspertiz = d.findViewById(R.id.EkspertizzListesi);
        assertEquals(2, ekspertiz.getAdapter().getCount());
        assertTrue(((String) ekspertiz.getAdapter().getItem(1)).startsWith("Ön kaput"));

        // Photos: two pages, two thumbnails; a thumbnail turns the page and the current one is dimmed.
        ViewPager fotolar = d.findViewById(R.id.pagerAracDetay);
        assertEquals(2, fotolar.getAdapter().getCount());
        // The thumbnails are the children of the layout nested two levels inside the yatay scroll
        // view.
        ViewGroup kucukler = (ViewGroup) ((ViewGroup) ((HorizontalScrollView) d.findViewById(R.id.yatay)).getChildAt(0)).getChildAt(0);
        assertEquals(2, kucukler.getChildCount());
        kucukler.getChildAt(1).performClick();
        assertEquals(1, fotolar.getCurrentItem());
        assertEquals(0.5f, kucukler.getChildAt(1).getAlpha(), 0.01f);
        assertEquals(1f, kucukler.getChildAt(0).getAlpha(), 0.01f);

        // Similar vehicles: the two other Binek; a tap opens that one.
        HorizontalListView benzer = d.findViewById(R.id.aracDetayHLV);
        bekle(() -> satir(benzer).getChildCount() == 2);
        assertEquals("BMW", yazi(satir(benzer).getChildAt(0), R.id.aracMarka));
        satir(benzer).getChildAt(0).findViewById(R.id.aracFoto).performClick();
        // A tap on a similar vehicle replaces the page, so the wait ends when sayfa returns a
        // different view; the chosen stock number then becomes 1002.
        bekle(() -> sayfa().getView() != d);
        assertEquals(1002, MainActivity.SecilenAracDetay);
    }

    @Test
    public void avroVeDolarAraclarininFiyatlari() {
        View eur = detayAc(1002);
        assertEquals("EUR", yazi(eur, R.id.paraBirimi1));
        assertEquals("48.500", yazi(eur, R.id.paraBirimi1fiyat));
        // A euro vehicle converts through TL: 48500 × 37.25 = 1806625, and 1806625 / 34.5 =
        // 52365.9 gives 52.365.
        assertEquals("1.806.625", yazi(eur, R.id.paraBirimi2fiyat));
        assertEquals("52.365", yazi(eur, R.id.paraBirimi3fiyat));
        // AracDetay.fiyat holds the TL value as a whole number, the same 1806625 shown in the
        // second price field.
        assertEquals(1806625, AracDetay.fiyat);

        View usd = detayAc(1005);
        assertEquals("USD", yazi(usd, R.id.paraBirimi1));
        assertEquals("89.000", yazi(usd, R.id.paraBirimi1fiyat));
        assertEquals("TL", yazi(usd, R.id.paraBirimi2));
        // A dollar vehicle shows TL second: 89000 × 34.5 = 3070500, and 3070500 / 37.25 = 82429.5
        // gives 82.429.
        assertEquals("3.070.500", yazi(usd, R.id.paraBirimi2fiyat));
        assertEquals("82.429", yazi(usd, R.id.paraBirimi3fiyat));
    }

    @Test
    public void bilinmeyenStokNumarasi() {
        // 9999 is not in the stub data, so the page warns with a titled dialog and keeps its main
        // layout invisible.
        View d = detayAc(9999);
        AlertDialog uyari = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Aradığınız  Araç Bulunamadı.!", shadowOf(uyari).getTitle().toString());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.TumLay).getVisibility());
    }

    /**
     * Idles the main looper so that work posted by the click runs, then returns the next Intent
     * the activity started, or null if it started none.
     */
    Intent tikla(View d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ana).getNextStartedActivity();
    }

    @Test
    public void detayDugmeleri() {
        View d = detayAc(1001);
        // Sharing wraps a text Intent in a chooser, and the shared text ends with the web page for
        // stock 1001.
        Intent paylas = tikla(d, R.id.aracDetayPaylas);
        assertEquals(Intent.ACTION_CHOOSER, paylas.getAction());
        Intent metin = paylas.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(metin.getStringExtra(Intent.EXTRA_TEXT).endsWith("aracdetay.aspx?id=1001"));

        Intent ara = tikla(d, R.id.imageView5);
        // The call button dials the adviser's number unformatted, as tel:5321234567, not as the
        // spaced text shown on the page.
        assertEquals(Intent.ACTION_CALL, ara.getAction());
        assertEquals("tel:5321234567", ara.getDataString());

        Intent posta = tikla(d, R.id.satisDanismaniMail);
        assertEquals(Intent.ACTION_CHOOSER, posta.getAction());
        Intent mesaj = posta.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail chooser wraps a message/rfc822 Intent whose first recipient is the adviser's
        // address.
        assertEquals("message/rfc822", mesaj.getType());
        assertEquals("ahmet@ssmotors.example", mesaj.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Intent yol = tikla(d, R.id.BeniAracaGotur);
        assertEquals(Intent.ACTION_VIEW, yol.getAction());
        // The route Intent ends with the dealer coordinates from Sabitler as its destination.
        assertTrue(yol.getDataString().endsWith("daddr=" + Sabitler.Enlem + "," + Sabitler.Boylam));

        // The credit calculator gets the vehicle's TL price.
        d.findViewById(R.id.krediHesaplaaaaaa).performClick();
        sayfaBekle(Finansman.class);
        // Finansman receives the TL price as plain digits, without the grouping dots shown on the
        // detail page.
        assertEquals("2450000", yazi(sayfa().getView(), R.id.finansmanFiyat));
    }

    @Test
    public void tamEkranFotograflar() {
        View d = detayAc(1002);
        Intent git = tikla(d, R.id.resimbuyut);
        // The enlarge button starts FullFoto as a separate activity, which the test builds from
        // the recorded Intent.
        assertEquals(FullFoto.class.getName(), git.getComponent().getClassName());
        FullFoto foto = Robolectric.buildActivity(FullFoto.class, git).setup().get();

        // 1002 has three photos: three pages and three thumbnails.
        ViewPager sayfalar = foto.findViewById(R.id.pager2);
        assertEquals(3, sayfalar.getAdapter().getCount());
        HorizontalScrollView serit = foto.findViewById(R.id.yatayq);
        LinearLayout kucukler = (LinearLayout) ((ViewGroup) serit.getChildAt(0)).getChildAt(0);
        assertEquals(3, kucukler.getChildCount());
        kucukler.getChildAt(2).performClick();
        assertEquals(2, sayfalar.getCurrentItem());
        // A thumbnail keeps to 49 dp, though its photo is larger.
        ImageView kucuk = (ImageView) kucukler.getChildAt(0);
        // Ion fetches a photo when its view is first drawn.
        kucuk.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Waiting until the loaded drawable is wider than 49 dp makes sure the size check below
        // proves a limit and not merely a small photo.
        bekle(() -> kucuk.getDrawable().getIntrinsicWidth() > FullFoto.DP(49));
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is what the view asks for
        // by itself.
        kucuk.measure(0, 0);
        assertTrue(kucuk.getMeasuredWidth() <= FullFoto.DP(49));

        // A tap on the photo hides the strip, another shows it again.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper first runs pending work, so the pager's first page and its photo
        // view are in place before the click.
        View resim = ((ViewGroup) sayfalar.getChildAt(0)).getChildAt(0);
        resim.performClick();
        assertEquals(View.GONE, serit.getVisibility());
        resim.performClick();
        assertEquals(View.VISIBLE, serit.getVisibility());
    }

    @Test
    public void aracdanAlmakIstiyorumDoldurulmusAcilir() {
        View d = detayAc(1001);
        d.findViewById(R.id.almakIstiyorum).performClick();
        sayfaBekle(aracAlmakIstiyorum.class);
        View form = sayfa().getView();
        // The form is prefilled from the detail: each value has two leading spaces, and the price
        // and km appear as plain digits.
        assertEquals("  Mercedes-Benz", yazi(form, R.id.aracAlmakIstiyorumMarka));
        assertEquals("  C 200", yazi(form, R.id.aracAlmakIstiyorumModel));
        assertEquals("  AMG", yazi(form, R.id.aracAlmakIstiyorumAltModel));
        assertEquals("  2021", yazi(form, R.id.txtYilBaslangic));
        assertEquals("  2450000", yazi(form, R.id.txtFiyatBaslangic));
        assertEquals("  38000", yazi(form, R.id.txtKmBaslangic));
        assertEquals(View.INVISIBLE, form.findViewById(R.id.txtFiyatBitis).getVisibility());
    }

    @Test
    public void donerkenGelenDetayCevabiCokertmez() throws Exception {
        anaSayfaBekle();
        // A service that holds both detail answers, a one-photo vehicle, until it is let go.
        byte[] cevap = "{\"d\":{\"AracListesi\":[],\"ResimListesi\":[{\"ResimAdi\":\"a/Buyuk/b.jpg\"}]}}".getBytes();
        CountDownLatch birak = new CountDownLatch(1);
        AtomicInteger gelen = new AtomicInteger();
        // Port 0 lets the system pick a free port, and the cached thread pool lets both held
        // requests wait at the same time instead of queueing behind each other.
        HttpServer sunucu = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sunucu.setExecutor(Executors.newCachedThreadPool());
        sunucu.createContext("/", x -> {
            gelen.incrementAndGet();
            try {
                birak.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            x.sendResponseHeaders(200, cevap.length);
            x.getResponseBody().write(cevap);
            x.close();
        });
        sunucu.start();
        Sabitler.Servis_Link = "http://127.0.0.1:" + sunucu.getAddress().getPort() + "/servis/";
        satir(bul(R.id.listview)).getChildAt(0).findViewById(R.id.aracFoto).performClick();
        // The tap sends two requests; waiting for both means both answers are held when the device
        // turns.
        bekle(() -> gelen.get() == 2);

        // The device turns while the detail loads: the page is rebuilt and asks the service again.
        servisiBagla();
        denetci.recreate();
        ana = denetci.get();
        // Releasing the latch only after recreate sends the held answers to a page instance that
        // has already been torn down.
        birak.countDown();
        bekle(() -> sayfa() instanceof AracDetay && yazi(sayfa().getView(), R.id.AracDetayAracNo).length() > 0);
        // The extra wait gives late callbacks time to run before the server stops, so a crash from
        // them would still fail this test.
        sureBekle(1000);
        sunucu.stop(0);
    }

    @Test
    public void servisCevapVermezseDetayBeklemeyiKapatir() throws Exception {
        anaSayfaBekle();
        HorizontalListView sonAraclar = bul(R.id.listview);
        servisKapat(() -> satir(sonAraclar).getChildAt(0).findViewById(R.id.aracFoto).performClick());
        assertTrue(sayfa() instanceof AracDetay);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
