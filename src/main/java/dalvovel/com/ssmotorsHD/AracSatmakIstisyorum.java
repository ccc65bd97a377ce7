/*
 * Builds a car-sale request form: a customer fills in text fields and picks customer type, gender,
 * brand, model, sub-model and a year range from pop-up lists, then sends everything as one JSON
 * request. Each picker button clears its pair of static name/id lists and calls GetData, which
 * posts a command id and reference id to the getElementList service. The asynchronous reply fills
 * those lists and opens SpinnerDialog. A choice there writes the name into the button and the
 * matching id into a Secilen field. Gonder runs HataVarmi, then SetAracSatis, then moves to
 * AnaSayfa without waiting for the reply.
 */
package dalvovel.com.ssmotorsHD;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.List;

public class AracSatmakIstisyorum extends Fragment {


    EditText  Ad, Soyad, Gsm, Email, FiyatBaslangic, FiyatBitis, KmBaslangic, KmBitis, Aciklama;
    Button  AltModel, Gonder, YilBaslangic, YilBitis;
    Button Model,Marka,MusteriTipi,Cinsiyet;
    TextView degistir;
    /**
     * Names and ids are kept in parallel lists, so index i of an Adlari list and index i of the
     * matching Idleri list describe the same server element. Because the lists are static, every
     * instance of this page shares them.
     */
    static List<String> MarkaAdlari, ModelAdlari, MusteriTipiAdlari, CinsiyetAdlari, AltModelAdlari;
    static List<String> MarkaIdleri, ModelIdleri, MusteriTipiIdleri, CinsiyetIdleri, AltModelIdleri;
     /**
      * Ids of the current picks, 0 until the matching dialog item is chosen; brand and model
      * clicks reset the dependent ids to 0 so a stale model is not sent under a new brand.
      */
     int SecilenMarkaId, SecilenModelId, SecilenAltModelId, SecilenMusteriTipiId,SecilenCinsiyetId=0;


    /**
     * Only used as the immediate return value of GetData; the fetched lists reach the dialogs
     * through the callback instead.
     */
    String[] CinsiyetDizi = {"Bay", "Bayan"};
     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_arac_satmak_istisyorum, container, false);


        Ad = (EditText) rootview.findViewById(R.id.aracSatmakIstiyorumAd);

        degistir=(TextView)rootview.findViewById(R.id.ssSatmak);
        // When MainActivity.Konsiye is 1 the header text is swapped; all other form behaviour
        // stays the same.
        if(MainActivity.Konsiye==1)
        {
            degistir.setText("Konsiye Bırakmak İstiyorum");
        }


        Soyad = (EditText) rootview.findViewById(R.id.aracSatmakIstiyorumSoyad);
        MusteriTipi=(Button) rootview.findViewById(R.id.aracSatmakIstiyorumMusteriTipi);
        Cinsiyet=(Button) rootview.findViewById(R.id.aracSatmakIstiyorumCinsiyet);
        Gsm = (EditText) rootview.findViewById(R.id.aracSatmakIstiyorumGsm);
        Email = (EditText) rootview.findViewById(R.id.aracSatmakIstiyorumMail);
        Marka=(Button) rootview.findViewById(R.id.aracSatmakIstiyorumMarka);
        Model=(Button)  rootview.findViewById(R.id.aracSatmakIstiyorumModel);
        AltModel=(Button) rootview.findViewById(R.id.aracSatmakIstiyorumAltModel);
        YilBaslangic = (Button) rootview.findViewById(R.id.txtYilBaslangic);
        YilBitis = (Button) rootview.findViewById(R.id.txtYilBitis);
        FiyatBaslangic = (EditText) rootview.findViewById(R.id.txtFiyatBaslangic);
        FiyatBitis = (EditText) rootview.findViewById(R.id.txtFiyatBitis);
        KmBaslangic = (EditText) rootview.findViewById(R.id.txtKmBaslangic);
        KmBitis = (EditText)  rootview.findViewById(R.id.txtKmBitis);
        Aciklama = (EditText)  rootview.findViewById(R.id.Aciklama);
        Gonder =  (Button)  rootview.findViewById(R.id.aracSatmakIstiyorumGonder);


        // Fresh lists are created on every view creation, so entries fetched for an earlier view
        // of this page are dropped.
        MarkaAdlari =  new ArrayList<String>();
        MarkaIdleri =  new ArrayList<String>();
        ModelAdlari =  new ArrayList<String>();
        ModelIdleri =  new ArrayList<String>();
        AltModelAdlari =  new ArrayList<String>();
        AltModelIdleri =  new ArrayList<String>();
        CinsiyetAdlari =  new ArrayList<String>();
        CinsiyetIdleri =  new ArrayList<String>();
        MusteriTipiAdlari =  new ArrayList<String>();
        MusteriTipiIdleri =  new ArrayList<String>();



        MusteriTipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback appends to these lists, so clearing them first keeps each dialog
                // showing only the latest reply.
                MusteriTipiAdlari.clear();
                MusteriTipiIdleri.clear();
                // Customer types are requested with refId -1, while gender and brand use 0; only
                // model and sub-model pass a real parent id.
                GetData(Sabitler.CommandIdMusteriTur, -1);
            }
        });

        Cinsiyet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CinsiyetAdlari.clear();
                CinsiyetIdleri.clear();
                GetData(Sabitler.CommandIdCinsiyet, 0);
            }
        });

        Marka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing Model makes the length check in the AltModel handler fail until a model
                // is picked again under the new brand. The old model and sub-model are dropped.
                Model.setText("");
                AltModel.setText("");
                SecilenModelId = 0;
                SecilenAltModelId = 0;
                MarkaAdlari.clear();
                MarkaIdleri.clear();
                // Brands are the top of the brand, model and sub-model chain, so no parent id is
                // needed.
                GetData(Sabitler.CommandIdMarka, 0);
            }
        });

        Model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A sub-model belongs to one model, so opening the model list discards the
                // previous sub-model pick before a new model can be chosen.
                AltModel.setText("");
                SecilenAltModelId = 0;
                ModelIdleri.clear();
                ModelAdlari.clear();
                // The model list is filtered by SecilenMarkaId, which only holds a real value once
                // a brand has been picked and its name written into this button.
                if (Marka.getText().toString().length() > 0) {
                    GetData(Sabitler.CommandIdModel, SecilenMarkaId);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Marka Seçimi Yapmadan Alt Model Seçemezsiniz.", Toast.LENGTH_LONG).show();
                }
            }
        });

        AltModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AltModelIdleri.clear();
                AltModelAdlari.clear();
                // A picked name is written with two leading spaces, so any chosen model makes the
                // text at least 3 characters and passes this check; the cleared text "" does not.
                if (Model.getText().toString().length() > 1) {
                    GetData(Sabitler.CommandIdModelTipi, SecilenModelId);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Model Seçimi Yapmadan Alt Model Seçemezsiniz.", Toast.LENGTH_LONG).show();
                }
            }
        });

        YilBaslangic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The literal -5879 travels to SpinnerDialog and selects the branch that writes
                // into YilBaslangic; YilBitis uses -5889 the same way.
                SpinnerDialog(Sabitler.Yillaridoldur(), "Yil Seciniz", -5879);
            }
        });
        YilBitis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpinnerDialog(Sabitler.Yillaridoldur(), "Yil Seciniz", -5889);
            }
        });

        Gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HataVarmi returns true only when every check passed, so the request is sent only
                // for a valid form.
                if (HataVarmi()) {
                    // Ids are sent as strings, numbers pass through trim, bosmu and parseInt. A
                    // year picked as "  2015" trims to "2015", which is 4 characters and parses to
                    // 2015. An empty price "" or a two-character km value such as "50" becomes
                    // "1".
                    SetAracSatis(Ad.getText().toString(), Soyad.getText().toString(), SecilenMusteriTipiId, SecilenCinsiyetId, Gsm.getText().toString().trim(),
                            Email.getText().toString(), SecilenMarkaId + "", SecilenModelId+"", SecilenAltModelId+"",
                            Integer.parseInt(bosmu(YilBaslangic.getText().toString().trim())), Integer.parseInt(bosmu(YilBitis.getText().toString().trim())),
                            Integer.parseInt(bosmu(FiyatBaslangic.getText().toString().trim())), Integer.parseInt(bosmu(FiyatBitis.getText().toString().trim())),
                            Integer.parseInt(bosmu(KmBaslangic.getText().toString().trim())), Integer.parseInt(bosmu(KmBitis.getText().toString().trim())), Aciklama.getText().toString(),
                            0);
                    // The page is replaced right after the request starts. If the reply arrives
                    // after this page has left its activity, the callback returns early and no
                    // toast is shown.
                    Fragment fr = new AnaSayfa();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager
                            .beginTransaction().addToBackStack("tag");
                    fragmentTransaction.replace(R.id.frame_container, fr).commit();

                }
            }
        });


        return rootview;


    }

    // Values shorter than 3 characters are sent as "1"
    public String bosmu(String Kontrol) {
        // The check is on length only. For example "" and "99" both become "1", while "100" and
        // "2015" are returned unchanged.
        if (Kontrol.length() < 3) {
            Kontrol = "1";
        }
        return Kontrol;
    }

    /**
     * Shows a list dialog of GosterilecekData, and TextViewSetEdilecekData decides which button
     * and Secilen id receive the choice. The dialog cannot be dismissed by tapping outside, only
     * by choosing an item or pressing İptal.
     */
    private void SpinnerDialog(final String[] GosterilecekData, String Baslik, final int TextViewSetEdilecekData) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);

        builder.setCancelable(false);
        builder.setTitle(Baslik);
        // which is the index in GosterilecekData. That array was built from an Adlari list in the
        // same order as its Idleri list, so the same index gives the matching id.
        builder.setItems(GosterilecekData, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

                // The marker is compared with each command id in turn, so it must equal exactly
                // one of them. For example, a brand reply calls this with CommandIdMarka, and
                // choosing item 2 sets Marka's text and parses MarkaIdleri.get(2).
                if (TextViewSetEdilecekData == Sabitler.CommandIdCinsiyet) {
                    Cinsiyet.setText("  " + GosterilecekData[which]);
                    SecilenCinsiyetId = Integer.parseInt(CinsiyetIdleri.get(which));
                }
                if (TextViewSetEdilecekData == Sabitler.CommandIdMusteriTur) {
                    MusteriTipi.setText("  " + GosterilecekData[which]);
                    SecilenMusteriTipiId = Integer.parseInt(MusteriTipiIdleri.get(which));
                }
                if (TextViewSetEdilecekData == Sabitler.CommandIdMarka) {
                    Marka.setText("  " + GosterilecekData[which]);
                    SecilenMarkaId = Integer.parseInt(MarkaIdleri.get(which));
                }
                if (TextViewSetEdilecekData == Sabitler.CommandIdModel) {
                    Model.setText("  " + GosterilecekData[which]);
                    SecilenModelId = Integer.parseInt(ModelIdleri.get(which));
                }
                if (TextViewSetEdilecekData == Sabitler.CommandIdModelTipi) {
                    AltModel.setText("  " + GosterilecekData[which]);
                    SecilenAltModelId = Integer.parseInt(AltModelIdleri.get(which));
                }
                // Year choices only change the button text; no id is kept, and Gonder reads the
                // year back from the text.
                if (TextViewSetEdilecekData == -5879) {
                    YilBaslangic.setText("  " + GosterilecekData[which]);

                }
                if (TextViewSetEdilecekData == -5889) {
                    YilBitis.setText("  " + GosterilecekData[which]);
                }

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Posts {"commandId": CommandId, "refId": RefId} and returns at once, before the reply. The
     * callback fills the list pair chosen by CommandId and then opens SpinnerDialog with that same
     * CommandId as its marker. Callers are expected to clear the target lists first.
     */
    public String[] GetData(final int CommandId, final int RefId) {

        JsonObject json = new JsonObject();
        json.addProperty("commandId", CommandId);
        json.addProperty("refId", RefId);
        Log.d("Giden Datalar ",CommandId +"///"+RefId);
        // Ion runs the request in the background and calls onCompleted with either a parsed
        // JsonObject or a null result on failure.
        Ion.with(getActivity().getApplicationContext())
                .load(Sabitler.Servis_Link + "getElementList")
                .setJsonObjectBody(json)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A failed request, or a page that has left its activity, opens no picker.
                        if (result == null || getActivity() == null) {
                            return;
                        }

                        // The reply is read as {"d": {"ElementList": [{"Id": ..., "Adi": ...},
                        // ...]}}; each element contributes one id and one name.
                        JsonObject jsonMainNode = result.getAsJsonObject("d");
                        Log.v("Sonuccccc",""+result);
                        JsonArray ElementListGecici = jsonMainNode.getAsJsonArray("ElementList");

                        if (CommandId == Sabitler.CommandIdMarka) {
                            for (int a = 0; a < ElementListGecici.size(); a++) {
                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                // toString gives JSON text, so a string value keeps its quotes.
                                // The regex removes one leading and one trailing quote: "\"Audi\""
                                // becomes "Audi", and a numeric Id 12 stays "12".
                                MarkaIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                                MarkaAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                            }
                            // The list is copied into a String array because
                            // AlertDialog.Builder.setItems takes an array; the copy keeps the list
                            // order that SpinnerDialog relies on.
                            String MarkaAdlariGeciciDizi[] = new String[MarkaAdlari.size()];
                            MarkaAdlariGeciciDizi = MarkaAdlari.toArray(MarkaAdlariGeciciDizi);
                            SpinnerDialog(MarkaAdlariGeciciDizi, "Marka Seçiniz", CommandId);
                        }


                        if (CommandId == Sabitler.CommandIdModel) {
                            for (int a = 0; a < ElementListGecici.size(); a++) {
                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                ModelIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                                ModelAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                            }
                            String ModelAdlariGeciciDizi[] = new String[ModelAdlari.size()];
                            ModelAdlariGeciciDizi = ModelAdlari.toArray(ModelAdlariGeciciDizi);
                            SpinnerDialog(ModelAdlariGeciciDizi, "Model Seçiniz", CommandId);

                        }

                        if (CommandId == Sabitler.CommandIdModelTipi) {
                            for (int a = 0; a < ElementListGecici.size(); a++) {
                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                AltModelIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                                AltModelAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                            }
                            String AltModelAdlariGeciciDizi[] = new String[AltModelAdlari.size()];
                            AltModelAdlariGeciciDizi = AltModelAdlari.toArray(AltModelAdlariGeciciDizi);
                            SpinnerDialog(AltModelAdlariGeciciDizi, "Alt Model Seciniz", CommandId);
                        }
                        if (CommandId == Sabitler.CommandIdCinsiyet) {
                            for (int a = 0; a < ElementListGecici.size(); a++) {
                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                CinsiyetAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                                CinsiyetIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                            }
                            String CinsiyetGeciciDizi[] = new String[CinsiyetAdlari.size()];
                            CinsiyetGeciciDizi = CinsiyetAdlari.toArray(CinsiyetGeciciDizi);
                            SpinnerDialog(CinsiyetGeciciDizi, "Alt Model Seciniz", CommandId);
                        }
                        if (CommandId == Sabitler.CommandIdMusteriTur) {
                            for (int a = 0; a < ElementListGecici.size(); a++) {
                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                MusteriTipiAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                                MusteriTipiIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                            }
                            String MusteriTipiGeciciDizi[] = new String[MusteriTipiAdlari.size()];
                            MusteriTipiGeciciDizi = MusteriTipiAdlari.toArray(MusteriTipiGeciciDizi);
                            SpinnerDialog(MusteriTipiGeciciDizi, "Alt Model Seçiniz", CommandId);

                        }
                    }
                });
        // The fixed gender array is returned no matter which command was sent.
        return CinsiyetDizi;
    }


    /**
     * Packs the form values into one JSON body and posts it to setAracAlisSatisFormu. Names,
     * phone, email, description and the three ids go as strings, while the type ids, years, prices
     * and km values go as numbers.
     */
    public void SetAracSatis(String MusteriAdi, String MusteriSoyadi, int MusteriTurId, int CinsiyetId, String Cep, String Email, String MarkaId,
                                   String ModelId, String AltModelId, int ModelYiliBaslangic, int ModelYiliBitis, int FiyatBaslangic, int FiyatBitis, int KmBaslangic,
                                   int KmBitis,String Aciklama, int AlisSatis) {
        JsonObject json = new JsonObject();
        json.addProperty("musteriAdi", MusteriAdi);
        json.addProperty("musteriSoyadi", MusteriSoyadi);
        json.addProperty("musteriTurId", MusteriTurId);
        json.addProperty("cinsiyetId", CinsiyetId);
        json.addProperty("cep", Cep);
        json.addProperty("email", Email);
        json.addProperty("markaId", MarkaId);
        json.addProperty("modelId", ModelId);
        json.addProperty("altModelId", AltModelId);
        json.addProperty("modelYiliBas", ModelYiliBaslangic);
        json.addProperty("modelYiliBit", ModelYiliBitis);
        json.addProperty("fiyatBas", FiyatBaslangic);
        json.addProperty("fiyatBit", FiyatBitis);
        json.addProperty("kmBas", KmBaslangic);
        json.addProperty("kmBit", KmBitis);
        json.addProperty("aciklama", Aciklama);
        // The body carries the literal 1 for alisSatis.
        json.addProperty("alisSatis", 1);

        Ion.with(getActivity().getApplicationContext())
                .load(Sabitler.Servis_Link + "setAracAlisSatisFormu")
                .setJsonObjectBody(json)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (result == null || getActivity() == null) {
                            return;
                        }

                        result.getAsJsonObject("d");
                        Log.v("Sonuccccc",""+result);
                        // Success is found by searching the whole serialized reply for
                        // "HataId":-1. Only that case shows a toast; any other reply shows
                        // nothing.
                        if (result.toString().contains("\"HataId\":-1")) {

                            Toast.makeText(getActivity().getApplicationContext(), "İletişim Talebiniz Alınmıştır.", Toast.LENGTH_LONG).show();

                        }

                    }
                });

    }

    /**
     * Runs the checks in a fixed nested order and shows a toast only for the first one that fails.
     * It returns true only when all of them pass.
     */
    public Boolean HataVarmi() {

        Boolean VarMi = false;

        if (Ad.getText().toString().length() > 1) {
            // A picked type is written with two leading spaces, so a one-letter name gives length
            // 3 and passes. Text of 2 characters or fewer is treated as not chosen.
            if (MusteriTipi.getText().toString().length() > 2) {
                // The length must be 10 or 11, measured before trimming. An entry with a trailing
                // space is counted with it, while the trimmed value is what gets sent.
                if (Gsm.getText().toString().length() > 9 && Gsm.getText().toString().length() < 12) {
                    if (Email.getText().toString().length() > 6 && Email.getText().toString().contains("@") && Email.getText().toString().contains(".")) {
                            // Only the brand is required here; model, sub-model, gender and the
                            // ranges may stay empty, and their ids then go out as 0.
                            if (Marka.getText().toString().length() > 1) {
                                        VarMi = true;
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), "Marka Seciniz", Toast.LENGTH_LONG).show();
                            }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "E-Mail  Alani Yanlis Dolduruldu.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "GSM  Alanı Yanlis Dolduruldu.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "Müşteri  Tipi Seciniz.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Ad Alanı Boş Bırakılamaz", Toast.LENGTH_LONG).show();
        }

        return VarMi;
    }

    /**
     * Builds and shows a message dialog on the application context. It is not cancelable, so it
     * closes only through its single button.
     */
    public void BasarliSet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity().getApplicationContext());

        // Göstermek istediğiniz Mesajı Ayarlayın
        builder.setMessage("İslem başarı ile tamamlandi.");
        // Bu işaretleme ile kullanıcı dışarı basarak alerti iptal edemez
        builder.setCancelable(false);
        // The listener does nothing, and the dialog closes through the builder's default dismissal
        // when the button is pressed.
        builder.setPositiveButton("Kapat", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        // Alert oluşturuluyor ( Yukarıda ayarları yapılıyor )
        AlertDialog alert = builder.create();
        // Ekranda gösteriyoruz
        alert.show();
    }


}
