package dalvovel.com.ssmotorsHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import org.junit.Test;

public class AnaSayfaTest extends UygulamaTesti {

    @Test
    public void anaSayfaServistenDolar() {
        baslat();
        HorizontalListView sonAraclar = bul(R.id.listview);
        HorizontalListView dergiler = bul(R.id.listviewDergi);
        GridView markalar = bul(R.id.gridViewAnaSayfa);
        bekle(() -> satir(sonAraclar).getChildCount() > 0 && satir(dergiler).getChildCount() > 0
                && markalar.getAdapter() != null && yazi(ana.getWindow().getDecorView(), R.id.adetKlasik).length() > 0);

        assertEquals("15", yazi(ana.getWindow().getDecorView(), R.id.tumAraclarSayiBtn));
        assertEquals("Adet 4", yazi(ana.getWindow().getDecorView(), R.id.adetArazi));
        assertEquals("Adet 3", yazi(ana.getWindow().getDecorView(), R.id.adetBinek));
        assertEquals("Adet 2", yazi(ana.getWindow().getDecorView(), R.id.adetSpor));
        assertEquals("Adet 2", yazi(ana.getWindow().getDecorView(), R.id.adetMPV));
        assertEquals("Adet 2", yazi(ana.getWindow().getDecorView(), R.id.adetMotosiklet));
        assertEquals("Adet 2", yazi(ana.getWindow().getDecorView(), R.id.adetKlasik));

        // The latest row asks for the newest first.
        assertEquals(15, satir(sonAraclar).getChildCount());
        assertEquals("Porsche", yazi(satir(sonAraclar).getChildAt(0), R.id.aracMarka));
        assertEquals("911Carrera S", yazi(satir(sonAraclar).getChildAt(0), R.id.aracModel));
        assertEquals("165.000 €", yazi(satir(sonAraclar).getChildAt(0), R.id.aracFiyat));
        assertEquals(3, satir(dergiler).getChildCount());
        assertEquals("Kış Bakımı Rehberi", yazi(satir(dergiler).getChildAt(0), R.id.dergiBaslik));

        // Seven brands have vehicles, after the "Tüm Araçlar" cell.
        assertEquals(8, markalar.getAdapter().getCount());
        assertEquals("Tüm Araçlar", yazi(markalar.getAdapter().getView(0, null, markalar), R.id.gridSingleText));
    }
}
