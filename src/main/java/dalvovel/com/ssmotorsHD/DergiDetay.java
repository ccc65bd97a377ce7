/*
 * Loads one magazine article from the service and shows its title, body and picture. The article
 * id is read from AnaSayfa.SecilenDergiDetay, so it must be set before this activity starts. The
 * views are looked up in onCreate before the request is sent, because the asynchronous callback
 * writes straight into them.
 */
package dalvovel.com.ssmotorsHD;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * One magazine article: the magazine picked on the home page, by AnaSayfa.SecilenDergiDetay.
 */
public class DergiDetay extends FragmentActivity {
    TextView Baslik, Icerik;
    ImageView Resim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dergi_detay);

        Baslik = (TextView) findViewById(R.id.dergiDetayBaslik);
        Icerik = (TextView) findViewById(R.id.dergiDetayIcerik);
        Resim = (ImageView) findViewById(R.id.dergiDetayResim);

        // The request body is the JSON object {"dergiId": id}; the article comes back inside the
        // answer's "d" member, read in the callback.
        JsonObject json = new JsonObject();
        json.addProperty("dergiId", AnaSayfa.SecilenDergiDetay);

        Ion.with(getApplicationContext())
                .load(Sabitler.Servis_Link + "getSsDergiDetay")
                .setJsonObjectBody(json)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // When no usable answer arrives the result is null, so the views stay
                        // empty and the exception is not shown to the user.
                        if (result == null) {
                            return;
                        }
                        JsonObject dergi = result.getAsJsonObject("d");
                        Baslik.setText(dergi.get("Baslik").getAsString());
                        Icerik.setText(dergi.get("Icerik").getAsString());
                        // The picture path from the answer is appended to the photo address; if
                        // that image cannot be loaded, the noimage drawable is shown instead.
                        Ion.with(Resim).error(R.drawable.noimage)
                                .load(Sabitler.Foto_Ftp_Adres + dergi.get("Resim").getAsString());
                    }
                });
    }
}
