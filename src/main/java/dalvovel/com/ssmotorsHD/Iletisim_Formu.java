package dalvovel.com.ssmotorsHD;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Contact form activity. Binds the name, surname, phone, email and message fields and the send
 * button from its layout.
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
            }
        });


    }
}
