/*
 * Computes a loan's monthly instalment and total repayment from the price, down payment, term in
 * months and percentage rate that the user types. The price field is prefilled from
 * MainActivity.SecilenArabaninFiyati when the detail page has set it above zero. The button's
 * listener parses all four fields, passes the loan to AylikTaksit, and formats both results with
 * TutarFormati.
 */
package dalvovel.com.ssmotorsHD;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Credit calculator. The loan is the price less the down payment; the monthly instalment follows
 * the annuity formula, or is the loan split evenly when the rate is 0.
 */
public class Finansman extends Fragment {

    EditText Fiyat, Pesinat, Vade, Faiz;
    Button Hesapla;
    TextView Taksit, Toplam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finansman, container, false);

        Fiyat = (EditText) rootView.findViewById(R.id.finansmanFiyat);
        Pesinat = (EditText) rootView.findViewById(R.id.finansmanPesinat);
        Vade = (EditText) rootView.findViewById(R.id.finansmanVade);
        Faiz = (EditText) rootView.findViewById(R.id.finansmanFaiz);
        Hesapla = (Button) rootView.findViewById(R.id.finansmanHesapla);
        Taksit = (TextView) rootView.findViewById(R.id.finansmanTaksit);
        Toplam = (TextView) rootView.findViewById(R.id.finansmanToplam);

        // The detail page hands over the vehicle's TL price.
        if (MainActivity.SecilenArabaninFiyati > 0) {
            Fiyat.setText("" + MainActivity.SecilenArabaninFiyati);
        }

        Hesapla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double kredi, faiz;
                int vade;
                try {
                    // All four fields are parsed inside one try, so an empty or non-numeric field
                    // throws NumberFormatException and the user is asked to fill in every field
                    // instead of seeing a result.
                    kredi = Double.parseDouble(Fiyat.getText().toString()) - Double.parseDouble(Pesinat.getText().toString());
                    vade = Integer.parseInt(Vade.getText().toString());
                    // The typed rate is a percentage: 1.5 becomes 0.015, which AylikTaksit uses as
                    // the monthly rate r.
                    faiz = Double.parseDouble(Faiz.getText().toString()) / 100;
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity().getApplicationContext(), "Lütfen Tüm Alanları Doldurunuz.", Toast.LENGTH_LONG).show();
                    return;
                }
                double aylik = AylikTaksit(kredi, faiz, vade);
                Taksit.setText("Aylık Taksit: " + TutarFormati(aylik));
                // The total is the instalment times the term: 1000 a month over 12 months shows as
                // 12.000,00 TL.
                Toplam.setText("Toplam Geri Ödeme: " + TutarFormati(aylik * vade));
            }
        });

        return rootView;
    }

    /** loan × r / (1 − (1 + r)^−n), or loan / n when the monthly rate r is 0. */
    public static double AylikTaksit(double kredi, double faiz, int vade) {
        // At r = 0 the annuity formula would compute 0 / 0, which is NaN, so the loan is split
        // evenly instead.
        if (faiz == 0) {
            return kredi / vade;
        }
        // Example: loan 100000, r 0.01, n 12; (1.01)^−12 ≈ 0.88745, so the result is 1000 /
        // 0.11255 ≈ 8884.88.
        return kredi * faiz / (1 - Math.pow(1 + faiz, -vade));
    }

    /** 9455.964 gives "9.455,96 TL". */
    public static String TutarFormati(double tutar) {
        // Rounding to whole kuruş first keeps both parts consistent: 9455.964 becomes 945596,
        // split into 9455 and 96, and %02d turns 5 kuruş into "05".
        long kurus = Math.round(tutar * 100);
        return Sabitler.ParaFormati("" + kurus / 100) + "," + String.format("%02d", kurus % 100) + " TL";
    }
}
