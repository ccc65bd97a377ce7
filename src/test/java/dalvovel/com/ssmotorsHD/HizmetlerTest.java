/*
 * Drives the service pages of the app against the stub service: the buy, sell and consignment
 * forms, the finance calculator, the accessory and service pages, and the contact form. Each test
 * reaches its page from the menu, fills fields with yaz, opens pickers with tikla and chooses an
 * item with sec. It then checks the toast, servis.sonIstekler (the last request per service
 * method) and servis.kayitlar (the recorded form bodies, read from the end for the newest). A form
 * that fails its checks shows a toast and sends no setAracAlisSatisFormu.
 */
package dalvovel.com.ssmotorsHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HizmetlerTest extends UygulamaTesti {

    /** Opens a tile of the services page (menu "Hizmetlerimiz" on a phone). */
    View hizmet(int kutu, Class<? extends android.app.Fragment> sayfaTuru) {
        // A new MainActivity is built on each call, so a test can call hizmet again after
        // servisKapat.
        baslat();
        menu(3);
        sayfaBekle(Hizmetlerimiz.class);
        // No idle is needed after the click, since sayfaBekle pumps the looper until the tile's
        // page shows.
        sayfa().getView().findViewById(kutu).performClick();
        sayfaBekle(sayfaTuru);
        return sayfa().getView();
    }

    /**
     * It takes a root view rather than the current fragment, so it also works on the contact
     * activity's decor view and on a form view kept across steps.
     */
    static void tikla(View sayfa, int id) {
        sayfa.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void yaz(View sayfa, int id, String metin) {
        ((EditText) sayfa.findViewById(id)).setText(metin);
    }

    static void toastBekle(String metin) {
        // The answer to a send arrives asynchronously, so the latest toast is polled rather than
        // read once.
        bekle(() -> metin.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills what the buy form asks for: a name, a customer type, a phone and a Ford Mustang. */
    static void almakFormuDoldur(View f) {
        yaz(f, R.id.aracAlmakIstiyorumAd, "Ali");
        tikla(f, R.id.aracAlmakIstiyorumMusteriTipi);
        sec("Bireysel");
        yaz(f, R.id.aracAlmakIstiyorumGsm, "5551112233");
        tikla(f, R.id.aracAlmakIstiyorumMarka);
        sec("Ford");
        tikla(f, R.id.aracAlmakIstiyorumModel);
        sec("Mustang");
    }

    @Test
    public void aracAlmakTalebiGonderilir() {
        hizmet(R.id.aracAlmakHizmetler, aracAlmakIstiyorum.class);
        // almakkk puts the page in buy mode, and the title is matched with its leading spaces.
        tikla(sayfa().getView(), R.id.almakkk);
        View f = sayfa().getView();
        assertEquals("        Araç Almak İstiyorum", yazi(f, R.id.aracFormBaslik));

        // A mistake: no name. A toast, and nothing is sent.
        tikla(f, R.id.aracAlmakIstiyorumGonder);
        assertEquals("Ad Alanı Boş Birakılamaz", ShadowToast.getTextOfLatestToast());
        assertNull(servis.sonIstekler.get("setAracAlisSatisFormu"));

        yaz(f, R.id.aracAlmakIstiyorumAd, "Mehmet");
        yaz(f, R.id.aracAlmakIstiyorumSoyad, "Kaya");
        tikla(f, R.id.aracAlmakIstiyorumMusteriTipi);
        sec("Bireysel");
        tikla(f, R.id.aracAlmakIstiyorumCinsiyet);
        sec("Bay");
        yaz(f, R.id.aracAlmakIstiyorumGsm, "5551112233");
        tikla(f, R.id.aracAlmakIstiyorumMarka);
        sec("Porsche");
        tikla(f, R.id.aracAlmakIstiyorumModel);
        sec("911");
        tikla(f, R.id.aracAlmakIstiyorumAltModel);
        sec("Carrera S");
        // Choosing 911 made the app ask for its sub-models with refId 9.
        assertEquals(9, servis.sonIstekler.get("getElementList").get("refId").getAsInt());
        // Another brand and model drop the sub-model.
        tikla(f, R.id.aracAlmakIstiyorumMarka);
        sec("BMW");
        tikla(f, R.id.aracAlmakIstiyorumModel);
        sec("X5");
        tikla(f, R.id.txtYilBaslangic);
        sec("2020");
        yaz(f, R.id.txtFiyatBaslangic, "3000000");
        yaz(f, R.id.txtFiyatBitis, "3500000");
        yaz(f, R.id.txtKmBaslangic, "10000");
        yaz(f, R.id.txtKmBitis, "40000");
        tikla(f, R.id.aracAlmakIstiyorumGonder);

        // kayitlar is read only after the toast, which follows the stub's answer.
        toastBekle("İletişim Talebiniz Alınmıştır.");
        JsonObject talep = servis.kayitlar.get(servis.kayitlar.size() - 1);
        assertEquals("Mehmet", talep.get("musteriAdi").getAsString());
        assertEquals("5551112233", talep.get("cep").getAsString());
        // Bireysel is sent as musteriTurId 1, and Kurumsal as 2 further down.
        assertEquals(1, talep.get("musteriTurId").getAsInt());
        // Vehicle ids go out as strings, and a dropped or unmade choice goes out as "0", unlike
        // the -1 the list filter sends.
        assertEquals("2", talep.get("markaId").getAsString());
        assertEquals("5", talep.get("modelId").getAsString());
        assertEquals("0", talep.get("altModelId").getAsString());
        assertEquals(2020, talep.get("modelYiliBas").getAsInt());
        assertEquals(3000000, talep.get("fiyatBas").getAsInt());
        assertEquals(3500000, talep.get("fiyatBit").getAsInt());
        assertEquals(10000, talep.get("kmBas").getAsInt());
        assertEquals(40000, talep.get("kmBit").getAsInt());
        // alisSatis 0 marks a buy, and the sell and consignment requests send 1.
        assertEquals(0, talep.get("alisSatis").getAsInt());
        // After a sent request the app returns to the home page.
        sayfaBekle(AnaSayfa.class);
    }

    /**
     * The sw600dp qualifier gives a tablet-width configuration, so menu 3 opens
     * HizmetlerimizTablet.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletHizmetlerSayfasiKipleriAcar() {
        baslat();
        menu(3);
        sayfaBekle(HizmetlerimizTablet.class);
        tikla(sayfa().getView(), R.id.hizmetlerSatmak);
        sayfaBekle(aracAlmakIstiyorum.class);
        assertEquals("        Araç Satmak İstiyorum", yazi(sayfa().getView(), R.id.aracFormBaslik));
        // In sell mode the year-end picker is INVISIBLE, so it is hidden but keeps its space.
        assertEquals(View.INVISIBLE, sayfa().getView().findViewById(R.id.txtYilBitis).getVisibility());
        tikla(sayfa().getView(), R.id.konsinyeeee);
        View f = sayfa().getView();
        assertEquals("        Konsinye Bırakmak İstiyorum", yazi(f, R.id.aracFormBaslik));

        // A consignment is sent as a sale.
        almakFormuDoldur(f);
        tikla(f, R.id.aracAlmakIstiyorumGonder);
        toastBekle("İletişim Talebiniz Alınmıştır.");
        assertEquals(1, servis.kayitlar.get(servis.kayitlar.size() - 1).get("alisSatis").getAsInt());
    }

    @Test
    public void konsinyeTalebiEpostaDenetlenipGonderilir() {
        // The consignment tile opens AracSatmakIstisyorum, the same class as the sell tile, and
        // the two are told apart by the ssSatmak title.
        View f = hizmet(R.id.aracKonsiyeHizmetler, AracSatmakIstisyorum.class);
        assertEquals("Konsiye Bırakmak İstiyorum", yazi(f, R.id.ssSatmak));
        yaz(f, R.id.aracSatmakIstiyorumAd, "Ayşe");
        tikla(f, R.id.aracSatmakIstiyorumMusteriTipi);
        sec("Kurumsal");
        yaz(f, R.id.aracSatmakIstiyorumGsm, "05321112233");
        // This mail has no at sign, so the first send is refused even though the other fields are
        // filled.
        yaz(f, R.id.aracSatmakIstiyorumMail, "ayse-at-ornek");
        tikla(f, R.id.aracSatmakIstiyorumMarka);
        sec("Porsche");
        tikla(f, R.id.aracSatmakIstiyorumModel);
        sec("911");
        tikla(f, R.id.aracSatmakIstiyorumAltModel);
        sec("Carrera S");
        tikla(f, R.id.aracSatmakIstiyorumMarka);
        // Switching to Ford after Porsche 911 Carrera S leaves no model or sub-model, so both go
        // out as "0" and markaId goes out as "7".
        sec("Ford");

        tikla(f, R.id.aracSatmakIstiyorumGonder);
        assertEquals("E-Mail  Alani Yanlis Dolduruldu.", ShadowToast.getTextOfLatestToast());
        assertNull(servis.sonIstekler.get("setAracAlisSatisFormu"));

        yaz(f, R.id.aracSatmakIstiyorumMail, "ayse@ornek.example");
        yaz(f, R.id.txtKmBaslangic, "88000");
        tikla(f, R.id.aracSatmakIstiyorumGonder);
        toastBekle("İletişim Talebiniz Alınmıştır.");
        JsonObject talep = servis.kayitlar.get(servis.kayitlar.size() - 1);
        assertEquals("Ayşe", talep.get("musteriAdi").getAsString());
        assertEquals(2, talep.get("musteriTurId").getAsInt());
        assertEquals("7", talep.get("markaId").getAsString());
        assertEquals("0", talep.get("modelId").getAsString());
        assertEquals("0", talep.get("altModelId").getAsString());
        assertEquals(88000, talep.get("kmBas").getAsInt());
        assertEquals(1, talep.get("alisSatis").getAsInt());
    }

    @Test
    public void servisCevapVermezseFormlarCokmez() throws Exception {
        View f = hizmet(R.id.aracSatmakHizmetler, AracSatmakIstisyorum.class);
        yaz(f, R.id.aracSatmakIstiyorumAd, "Ayşe");
        tikla(f, R.id.aracSatmakIstiyorumMusteriTipi);
        sec("Kurumsal");
        yaz(f, R.id.aracSatmakIstiyorumGsm, "05321112233");
        yaz(f, R.id.aracSatmakIstiyorumMail, "ayse@ornek.example");
        tikla(f, R.id.aracSatmakIstiyorumMarka);
        sec("Ford");
        // Both taps run while no service answers, and the test only needs nothing to throw.
        servisKapat(() -> {
            tikla(f, R.id.aracSatmakIstiyorumCinsiyet);
            tikla(f, R.id.aracSatmakIstiyorumGonder);
        });

        // servisKapat left Sabitler.Servis_Link on a dead port, so this points the app at the stub
        // again and clears sonIstekler.
        servisiBagla();
        View a = hizmet(R.id.aracAlmakHizmetler, aracAlmakIstiyorum.class);
        almakFormuDoldur(a);
        servisKapat(() -> {
            tikla(a, R.id.aracAlmakIstiyorumCinsiyet);
            tikla(a, R.id.aracAlmakIstiyorumGonder);
        });
        // The latest dialog must not stay showing after the failed requests.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void satmakKutusuSatisBasligiylaAcilir() {
        View f = hizmet(R.id.aracSatmakHizmetler, AracSatmakIstisyorum.class);
        assertEquals("Araç Satmak İstiyorum", yazi(f, R.id.ssSatmak));
    }

    @Test
    public void finansmanTaksitHesaplar() {
        View f = hizmet(R.id.finansman, Finansman.class);
        yaz(f, R.id.finansmanFiyat, "120000");
        yaz(f, R.id.finansmanPesinat, "20000");
        yaz(f, R.id.finansmanVade, "12");
        tikla(f, R.id.finansmanHesapla);
        // With the interest field empty, the installment text stays empty.
        assertEquals("Lütfen Tüm Alanları Doldurunuz.", ShadowToast.getTextOfLatestToast());
        assertEquals("", yazi(f, R.id.finansmanTaksit));

        yaz(f, R.id.finansmanFaiz, "2");
        tikla(f, R.id.finansmanHesapla);
        // 120000 less 20000 down leaves 100000, at 2% over 12 periods: AylikTaksit(100000, 0.02,
        // 12) = 9455.96, and 12 × 9455.96 = 113471.52.
        assertEquals("Aylık Taksit: 9.455,96 TL", yazi(f, R.id.finansmanTaksit));
        assertEquals("Toplam Geri Ödeme: 113.471,52 TL", yazi(f, R.id.finansmanToplam));
    }

    @Test
    public void taksitKurali() {
        // This matches the annuity P·r / (1 − (1 + r)^−n): 2000 / 0.2115 ≈ 9455.96.
        assertEquals(9455.96, Finansman.AylikTaksit(100000, 0.02, 12), 0.005);
        // A zero rate gives an even split, 120000 / 12 = 10000, where the annuity would divide by
        // zero.
        assertEquals(10000, Finansman.AylikTaksit(120000, 0, 12), 0.0001);
        // Amounts are rounded to two decimals and written with dot thousands and a comma decimal.
        assertEquals("1.250.000,05 TL", Finansman.TutarFormati(1250000.049));
    }

    @Test
    public void aksesuarVeServisSayfalari() {
        View aksesuar = hizmet(R.id.aksesuar, AksesuarYadaServis.class);
        // The accessory page is checked by its second child's text against the aksesuar_metin
        // resource.
        assertEquals(ana.getString(R.string.aksesuar_metin), ((android.widget.TextView) ((android.view.ViewGroup) aksesuar).getChildAt(1)).getText().toString());
        // Back returns to Hizmetlerimiz, the page the tile was opened from.
        ana.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        sayfaBekle(Hizmetlerimiz.class);
        sayfa().getView().findViewById(R.id.servis).performClick();
        sayfaBekle(Servis.class);
        assertEquals("Servis", ((android.widget.TextView) ((android.view.ViewGroup) sayfa().getView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void iletisimFormuGonderilir() {
        baslat();
        menu(4);
        // Menu 4 starts Iletisim_Formu as an activity, and Robolectric only records the intent, so
        // the test builds the activity from it.
        Intent git = shadowOf(ana).getNextStartedActivity();
        assertEquals(Iletisim_Formu.class.getName(), git.getComponent().getClassName());
        Iletisim_Formu form = Robolectric.buildActivity(Iletisim_Formu.class, git).setup().get();
        // The decor view is the root here, since this form is not in MainActivity's
        // frame_container.
        View f = form.getWindow().getDecorView();
        yaz(f, R.id.iletisimAd, "Can");
        yaz(f, R.id.iletisimSoyad, "Öz");
        yaz(f, R.id.iletisimTel, "5320001122");
        yaz(f, R.id.iletisimMail, "can@ornek.example");
        yaz(f, R.id.iletisimMesaj, "Klasik araçlar için randevu istiyorum.");
        tikla(f, R.id.iletisimGonder);
        toastBekle("İletişim Talebiniz Alınmıştır.");
        JsonObject mesaj = servis.sonIstekler.get("setIletisimFormu");
        assertEquals("Can", mesaj.get("ad").getAsString());
        assertEquals("Klasik araçlar için randevu istiyorum.", mesaj.get("mesaj").getAsString());
        assertFalse(servis.kayitlar.isEmpty());
    }
}
