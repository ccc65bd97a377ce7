/*
 * Reads the five fields only when Gonder is tapped and builds a JSON object with the keys ad,
 * soyad, telefon, email and mesaj. Ion sends it asynchronously to Sabitler.Servis_Link followed by
 * setIletisimFormu. The only feedback is a long toast, shown when the reply contains the expected
 * marker.
 */
package dalvovel.com.ssmotorsHD;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * Contact form activity. Send posts the name, surname, phone, email and message to the service.
 */
public class Iletisim_Formu extends FragmentActivity {
    EditText isim, soyisim, telefon, eMail, mesaj;
    Button Gonder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iletisim__formu);

        isim = (EditText) findViewById(R.id.iletisimAd);
        soyisim = (EditText) findViewById(R.id.iletisimSoyad);
        telefon = (EditText) findViewById(R.id.iletisimTel);
        eMail = (EditText) findViewById(R.id.iletisimMail);
        mesaj = (EditText) findViewById(R.id.iletisimMesaj);

        Gonder = (Button) findViewById(R.id.iletisimGonder);

        Gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time, so empty fields are sent as empty strings, and
                // each tap sends a new request.
                JsonObject json = new JsonObject();
                json.addProperty("ad", isim.getText().toString());
                json.addProperty("soyad", soyisim.getText().toString());
                json.addProperty("telefon", telefon.getText().toString());
                json.addProperty("email", eMail.getText().toString());
                json.addProperty("mesaj", mesaj.getText().toString());

                Ion.with(getApplicationContext())
                        .load(Sabitler.Servis_Link + "setIletisimFormu")
                        .setJsonObjectBody(json)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                // The match is made on the compact text of the reply. A null
                                // result, an exception in e, or any reply without "HataId":-1
                                // shows nothing.
                                if (result != null && result.toString().contains("\"HataId\":-1")) {
                                    Toast.makeText(getApplicationContext(), "İletişim Talebiniz Alınmıştır.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });


    }
}
