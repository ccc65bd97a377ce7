package dalvovel.com.ssmotorsHD;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a user would: the stub service, then MainActivity under Robolectric. Prints
 * what the home page shows and saves a screenshot to target/anasayfa.png.
 * Run: mvn -q test -Dtest=Baslat   (surefire leaves this class out of a plain mvn test)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat extends UygulamaTesti {

    @Test
    public void uygulamayiBaslat() throws Exception {
        View ekran = anaSayfaBekle();
        HorizontalListView sonAraclar = bul(R.id.listview);
        HorizontalListView dergiler = bul(R.id.listviewDergi);
        GridView markalar = bul(R.id.gridViewAnaSayfa);

        System.out.println("== Ana Sayfa (servis: " + Sabitler.Servis_Link + ")");
        System.out.println("Tüm Araçlar: " + yazi(ekran, R.id.tumAraclarSayiBtn));
        int[] adetler = {R.id.adetArazi, R.id.adetBinek, R.id.adetSpor, R.id.adetMPV, R.id.adetMotosiklet, R.id.adetKlasik};
        String[] turler = {"Arazi", "Binek", "Spor", "MPV", "Motosiklet", "Klasik"};
        for (int i = 0; i < turler.length; i++) {
            System.out.println("  " + turler[i] + ": " + yazi(ekran, adetler[i]));
        }
        System.out.println("Son eklenen araçlar:");
        for (int i = 0; i < satir(sonAraclar).getChildCount(); i++) {
            View v = satir(sonAraclar).getChildAt(i);
            System.out.println("  " + yazi(v, R.id.aracMarka) + " " + yazi(v, R.id.aracModel) + " | "
                    + yazi(v, R.id.aracModelYili) + " | " + yazi(v, R.id.aracFiyat));
        }
        System.out.println("Dergi:");
        for (int i = 0; i < satir(dergiler).getChildCount(); i++) {
            System.out.println("  " + yazi(satir(dergiler).getChildAt(i), R.id.dergiBaslik));
        }
        System.out.print("Markalar:");
        for (int i = 0; i < markalar.getAdapter().getCount(); i++) {
            System.out.print(" [" + yazi(markalar.getAdapter().getView(i, null, markalar), R.id.gridSingleText) + "]");
        }
        System.out.println();

        // Ion starts loading a picture when its view is first drawn.
        Bitmap resim = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
        ekran.draw(new Canvas(resim));
        long son = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < son) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The pictures fade in from their first draw on.
        ekran.draw(new Canvas(resim));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ekran.draw(new Canvas(resim));
        try (FileOutputStream cikti = new FileOutputStream("target/anasayfa.png")) {
            resim.compress(Bitmap.CompressFormat.PNG, 100, cikti);
        }
        System.out.println("Ekran görüntüsü: target/anasayfa.png (" + SystemClock.uptimeMillis() + " ms)");
    }
}
