/*
 * Shows a vehicle buy, sell or consignment request form, fills its picker buttons from a remote
 * service and posts the finished form. The three mode buttons set the static SecilenIslemTipi and
 * swap in a fresh instance, and onCreateView reads that static to set the title and show or hide
 * the range-end fields. Each picker button clears its static name and Id lists and calls GetData;
 * the async reply fills both lists in step and opens SpinnerDialog, whose pick copies the name
 * onto the button and the matching Id into a Secilen*Id field. Brand, model and sub-model must be
 * picked in that order, because each request sends the previous level's Id. Gonder validates with
 * HataVarmi, sends through SetAracSatis and moves to AnaSayfa without waiting for the reply.
 */
package dalvovel.com.ssmotorsHD;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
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

public class aracAlmakIstiyorum extends Fragment {


    /**
     * GetData appends to each name list and its Id list once per element, so index i of a name
     * list matches index i of its Id list, and SpinnerDialog relies on that to turn a picked row
     * into an Id. Being static, the lists are shared by every instance and are recreated in each
     * onCreateView.
     */
    static List<String> MarkaAdlari, ModelAdlari, CinsiyetAdlari, AltModelAdlari, MusteriTipiAdlari;
    static List<String> MarkaIdleri, ModelIdleri, CinsiyetIdleri, AltModelIdleri, MusteriTipiIdleri;
    EditText Ad, Soyad, Gsm, Email, KmBaslangic, KmBitis, FiyatBitis, FiyatBaslangic, Aciklama;
    TextView baslik = null;
    Button Marka, Model, AltModel, YilBaslangic, YilBitis, Gonder, MusteriTipi, Cinsiyet;
    Button almak, satmak, birakmak;

    /**
     * The titles show 1 as buy, 2 as sell and 3 as consignment; at 0 none of the three mode
     * branches runs and the layout's defaults stay. The value is static so it survives the swap to
     * a new instance, and it is sent as alisSatis: 2 and 3 become 1, while 0 and 1 become 0.
     */
    public static int SecilenIslemTipi = 0;
    /**
     * Ids of the current picks. As instance fields they start at 0, and the brand and model
     * handlers set the lower levels back to 0.
     */
    int SecilenCinsiyetId = 0, SecilenMarkaId, SecilenModelId, SecilenAltModelId, SecilenMusteriTipiId;
    /**
     * Fixed two-entry array that GetData returns; the picker contents themselves come from the
     * service.
     */
    String[] CinsiyetDizi = {"Bay", "Bayan"};


    /**
     * Only calls super; all view setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootview = inflater.inflate(R.layout.fragment_arac_almak_istiyorum, container, false);
        baslik = rootview.findViewById(R.id.aracFormBaslik);
        Ad = rootview.findViewById(R.id.aracAlmakIstiyorumAd);
        Soyad = rootview.findViewById(R.id.aracAlmakIstiyorumSoyad);

        MusteriTipi = rootview.findViewById(R.id.aracAlmakIstiyorumMusteriTipi);
        Cinsiyet = rootview.findViewById(R.id.aracAlmakIstiyorumCinsiyet);
        Gsm = rootview.findViewById(R.id.aracAlmakIstiyorumGsm);
        Email = rootview.findViewById(R.id.aracAlmakIstiyorumMail);
        Marka = rootview.findViewById(R.id.aracAlmakIstiyorumMarka);
        Model = rootview.findViewById(R.id.aracAlmakIstiyorumModel);
        AltModel = rootview.findViewById(R.id.aracAlmakIstiyorumAltModel);
        YilBaslangic = rootview.findViewById(R.id.txtYilBaslangic);
        YilBitis = rootview.findViewById(R.id.txtYilBitis);
        FiyatBaslangic = rootview.findViewById(R.id.txtFiyatBaslangic);
        FiyatBitis = rootview.findViewById(R.id.txtFiyatBitis);
        KmBaslangic = rootview.findViewById(R.id.txtKmBaslangic);
        KmBitis = rootview.findViewById(R.id.txtKmBitis);
        Aciklama = rootview.findViewById(R.id.Aciklama);
        Gonder = rootview.findViewById(R.id.aracAlmakIstiyorumGonder);

        almak = rootview.findViewById(R.id.almakkk);
        satmak = rootview.findViewById(R.id.satmakkk);
        birakmak = rootview.findViewById(R.id.konsinyeeee);

        // Each mode button stores its mode and replaces this fragment with a new instance, so the
        // mode styling below is applied again. executePendingTransactions runs the commit at once
        // instead of on a later pass.
        almak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aracAlmakIstiyorum.SecilenIslemTipi = 1;

                Fragment fragment = new aracAlmakIstiyorum();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                fragmentManager.executePendingTransactions();
            }
        });

        satmak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aracAlmakIstiyorum.SecilenIslemTipi = 2;

                Fragment fragment = new aracAlmakIstiyorum();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                fragmentManager.executePendingTransactions();
            }
        });

        birakmak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aracAlmakIstiyorum.SecilenIslemTipi = 3;

                Fragment fragment = new aracAlmakIstiyorum();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                fragmentManager.executePendingTransactions();
            }
        });

        // The chosen mode's button takes the highlight color and the other two turn black. Only
        // buy mode shows the end-of-range fields for price, year and km.
        if (aracAlmakIstiyorum.SecilenIslemTipi == 1) {
            almak.setTextColor(Color.parseColor("#7a010c"));
            satmak.setTextColor(Color.parseColor("#000000"));
            birakmak.setTextColor(Color.parseColor("#000000"));
            baslik.setText("        Araç Almak İstiyorum");

            FiyatBitis.setVisibility(View.VISIBLE);
            YilBitis.setVisibility(View.VISIBLE);
            KmBitis.setVisibility(View.VISIBLE);
        }

        // In sell and consignment modes the end fields are hidden but Gonder still reads them, so
        // an empty hidden field goes through bosmu and is sent as 1.
        if (aracAlmakIstiyorum.SecilenIslemTipi == 2) {
            satmak.setTextColor(Color.parseColor("#7a010c"));
            almak.setTextColor(Color.parseColor("#000000"));
            birakmak.setTextColor(Color.parseColor("#000000"));
            baslik.setText("        Araç Satmak İstiyorum");
            FiyatBitis.setVisibility(View.INVISIBLE);
            KmBitis.setVisibility(View.INVISIBLE);
            YilBitis.setVisibility(View.INVISIBLE);
        }

        if (aracAlmakIstiyorum.SecilenIslemTipi == 3) {
            birakmak.setTextColor(Color.parseColor("#7a010c"));
            almak.setTextColor(Color.parseColor("#000000"));
            satmak.setTextColor(Color.parseColor("#000000"));
            baslik.setText("        Konsinye Bırakmak İstiyorum");
            FiyatBitis.setVisibility(View.INVISIBLE);
            KmBitis.setVisibility(View.INVISIBLE);
            YilBitis.setVisibility(View.INVISIBLE);
        }

        // When a vehicle was chosen in AracDetay (brand text longer than 2 characters), its values
        // are copied in with the same two-space prefix a picker adds. Only the texts are set;
        // SecilenMarkaId and the other Ids keep their values until a picker is used.
        if (AracDetay.SecilenMarka.length() > 2) {
            Marka.setText("  " + AracDetay.SecilenMarka);
            Model.setText("  " + AracDetay.SecilenModel);
            AltModel.setText("  " + AracDetay.SecilenAltModel);
            KmBaslangic.setText("  " + AracDetay.SecilenKm);
            FiyatBaslangic.setText("  " + AracDetay.SecilenFiyat);
            YilBaslangic.setText("  " + AracDetay.Secilenyil);
            FiyatBitis.setVisibility(View.INVISIBLE);
            YilBitis.setVisibility(View.INVISIBLE);
            KmBitis.setVisibility(View.INVISIBLE);
        }

        // New lists are made on every view creation, so names fetched for an earlier view are
        // dropped.
        MarkaAdlari = new ArrayList<String>();
        MarkaIdleri = new ArrayList<String>();
        ModelAdlari = new ArrayList<String>();
        ModelIdleri = new ArrayList<String>();
        AltModelAdlari = new ArrayList<String>();
        AltModelIdleri = new ArrayList<String>();
        CinsiyetAdlari = new ArrayList<String>();
        CinsiyetIdleri = new ArrayList<String>();
        MusteriTipiAdlari = new ArrayList<String>();
        MusteriTipiIdleri = new ArrayList<String>();
        MusteriTipi.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The lists are cleared before each request because the reply callback only
                // appends.
                MusteriTipiAdlari.clear();
                MusteriTipiIdleri.clear();
                // Customer types are requested with refId -1, while gender and brand go out with
                // 0.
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
                // Changing the brand clears the model and sub-model. The sub-model picker then
                // refuses to open until a model is picked again.
                Model.setText("");
                AltModel.setText("");
                SecilenModelId = 0;
                SecilenAltModelId = 0;
                MarkaAdlari.clear();
                MarkaIdleri.clear();
                GetData(Sabitler.CommandIdMarka, 0);
            }
        });

        Model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the model clears the sub-model text and Id, so a stale sub-model is not
                // kept under a different model.
                AltModel.setText("");
                SecilenAltModelId = 0;
                ModelIdleri.clear();
                ModelAdlari.clear();

                // The model list is requested for SecilenMarkaId. The guard only checks that the
                // brand button has text, which holds "  name" after a pick and is emptied by the
                // brand handler.
                if (Marka.getText().toString().length() > 0) {
                    GetData(Sabitler.CommandIdModel, SecilenMarkaId);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Marka Seçimi Yapmadan Alt Model Seçemezsiniz."
                            , Toast.LENGTH_LONG).show();
                }
            }
        });


        AltModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AltModelIdleri.clear();
                AltModelAdlari.clear();
                // A picked model's text is "  " plus its name, so any pick passes this length
                // check, while a brand change empties it and blocks the sub-model request.
                if (Model.getText().toString().length() > 1)
                    GetData(Sabitler.CommandIdModelTipi, SecilenModelId);
                else
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Model Seçimi Yapmadan Alt Model Seçemezsiniz."
                            , Toast.LENGTH_LONG).show();
            }
        });


        // Negative codes mark the start and end year pickers
        YilBaslangic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The year strings come from Sabitler.Yillaridoldur and go straight to the picker
                // with no request, so no Id list is involved and only the button text changes.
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
                // HataVarmi returns true when every check passes, so true here means the form may
                // be sent.
                Log.v("Sonuccccc", " BURADAAAAA2");
                if (HataVarmi()) {
                    Log.v("Sonuccccc", " BURADAAAAA");
                    // Each number is trimmed, passed through bosmu, then parsed: "  2015" trims to
                    // "2015" and is sent as 2015, while "" or "50" become 1. Text of three or more
                    // characters that is not a number makes Integer.parseInt throw
                    // NumberFormatException. Brand, model and sub-model Ids are sent as strings,
                    // while gender and customer type are sent as ints.
                    SetAracSatis(Ad.getText().toString(), Soyad.getText().toString(),
                            SecilenMusteriTipiId, SecilenCinsiyetId,
                            Gsm.getText().toString().trim(), Email.getText().toString(),
                            SecilenMarkaId + "",
                            SecilenModelId + "", SecilenAltModelId + "",
                            Integer.parseInt(bosmu(YilBaslangic.getText().toString().trim())),
                            Integer.parseInt(bosmu(YilBitis.getText().toString().trim())),
                            Integer.parseInt(bosmu(FiyatBaslangic.getText().toString().trim())),
                            Integer.parseInt(bosmu(FiyatBitis.getText().toString().trim())),
                            Integer.parseInt(bosmu(KmBaslangic.getText().toString().trim())),
                            Integer.parseInt(bosmu(KmBitis.getText().toString().trim())),
                            Aciklama.getText().toString(), aracAlmakIstiyorum.SecilenIslemTipi > 1 ? 1 : 0);

                    // The main page replaces this form right after the request starts, and the
                    // "tag" back stack entry lets Back return here. The reply callback checks
                    // getActivity() before using it.
                    Fragment fr = new AnaSayfa();

                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.getBackStackEntryCount();
                    fragmentManager.beginTransaction().addToBackStack("tag").replace(R.id.frame_container, fr).commit();
                }
            }
        });
        return rootview;
    }

    // Values shorter than three characters are sent as "1"
    public String bosmu(String Kontrol) {
        // A trimmed price of "750" is kept, "75" becomes "1", and so does an empty field.
        if (Kontrol.length() < 3) {
            return "1";
        } else
            return Kontrol;
    }


    /**
     * Shows the given strings as a list. The int code picks which button receives the chosen name;
     * for service-backed pickers it is the command id, so the Id is read from the list filled for
     * that command at the same row. The dialog cannot be cancelled from outside; only a pick or
     * İptal closes it.
     */
    private void SpinnerDialog(final String[] GosterilecekData, String Baslik, final int TextViewSetEdilecekData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        builder.setCancelable(false);
        builder.setTitle(Baslik);
        builder.setItems(GosterilecekData, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // These are separate if checks, not an else chain; each compares the code with a
                // different constant, and only one sets the text for a given picker.
                if (TextViewSetEdilecekData == Sabitler.CommandIdCinsiyet) {
                    Cinsiyet.setText("  " + GosterilecekData[which]);
                    // The Id was stored without its quotes, so a JSON value "3" is stored as 3
                    // before it is parsed.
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

                // A year pick only sets the button text; Gonder later reads the year back from
                // that text.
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
     * Posts {commandId, refId} to the service's getElementList and returns at once, before any
     * reply; the value it returns is CinsiyetDizi, and the fetched list reaches the screen only
     * through the callback, which opens the picker.
     */
    public String[] GetData(final int CommandId, final int RefId) {

        JsonObject json = new JsonObject();
        json.addProperty("commandId", CommandId);
        json.addProperty("refId", RefId);

        Log.d("Giden Datalar ", CommandId + "///" + RefId);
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

                        // The reply must wrap the list as d.ElementList, and each element needs
                        // both Id and Adi.
                        JsonObject jsonMainNode = result.getAsJsonObject("d");
                        Log.v("Sonuccccc", "" + result);
                        JsonArray ElementListGecici = jsonMainNode.getAsJsonArray("ElementList");

                        // Only the branch for the requested command runs. It fills that command's
                        // lists and passes the command id to SpinnerDialog, so the pick lands on
                        // the button that asked.
                        if (CommandId == Sabitler.CommandIdMarka) {

                            for (int a = 0; a < ElementListGecici.size(); a++) {

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                // JsonElement.toString gives JSON text, so a string Id arrives as
                                // "12" with its quotes; the regex removes one leading and one
                                // trailing quote to leave 12, and a numeric Id has no quotes and
                                // stays unchanged.
                                MarkaIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                                MarkaAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));

                            }
                            String[] MarkaAdlariGeciciDizi = MarkaAdlari.toArray(new String[MarkaAdlari.size()]);
                            SpinnerDialog(MarkaAdlariGeciciDizi, "Marka Seçiniz", CommandId);
                        }

                        if (CommandId == Sabitler.CommandIdModel) {

                            for (int a = 0; a < ElementListGecici.size(); a++) {

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                ModelIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                                ModelAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                            }
                            String[] ModelAdlariGeciciDizi = ModelAdlari.toArray(new String[ModelAdlari.size()]);
                            SpinnerDialog(ModelAdlariGeciciDizi, "Model Seçiniz", CommandId);
                        }

                        if (CommandId == Sabitler.CommandIdModelTipi) {

                            for (int a = 0; a < ElementListGecici.size(); a++) {

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                AltModelIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                                AltModelAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));

                            }
                            String[] AltModelAdlariGeciciDizi = AltModelAdlari.toArray(new String[AltModelAdlari.size()]);
                            SpinnerDialog(AltModelAdlariGeciciDizi, "Alt Model Seciniz", CommandId);
                        }

                        // Gender and customer-type elements add the name before the Id, but both
                        // lists still get exactly one entry per element, so the rows stay aligned.
                        if (CommandId == Sabitler.CommandIdCinsiyet) {

                            for (int a = 0; a < ElementListGecici.size(); a++) {

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                CinsiyetAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                                CinsiyetIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));

                            }
                            String[] CinsiyetGeciciDizi = CinsiyetAdlari.toArray(new String[CinsiyetAdlari.size()]);
                            SpinnerDialog(CinsiyetGeciciDizi, "Alt Model Seciniz", CommandId);
                        }

                        if (CommandId == Sabitler.CommandIdMusteriTur) {

                            for (int a = 0; a < ElementListGecici.size(); a++) {

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                MusteriTipiAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                                MusteriTipiIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                            }
                            String[] MusteriTipiGeciciDizi = MusteriTipiAdlari.toArray(new String[MusteriTipiAdlari.size()]);
                            SpinnerDialog(MusteriTipiGeciciDizi, "Alt Model Seçiniz", CommandId);
                        }
                    }
                });

        return CinsiyetDizi;
    }

    /**
     * Builds the request with the field names the setAracAlisSatisFormu endpoint reads and posts
     * it. The only feedback is a toast on success.
     */
    public void SetAracSatis(String MusteriAdi, String MusteriSoyadi,
                             int MusteriTurId, int CinsiyetId,
                             String Cep, String Email,
                             String MarkaId, String ModelId, String AltModelId,
                             int ModelYiliBaslangic, int ModelYiliBitis,
                             int FiyatBaslangic, int FiyatBitis,
                             int KmBaslangic, int KmBitis,
                             String Aciklama, int AlisSatis

    ) {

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
        json.addProperty("alisSatis", AlisSatis);

        Ion.with(getActivity().getApplicationContext())
                .load(Sabitler.Servis_Link + "setAracAlisSatisFormu")
                .setJsonObjectBody(json)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A failed request gives a null result, and the page may already have been
                        // replaced by AnaSayfa, so both cases end here silently.
                        if (result == null || getActivity() == null) {
                            return;
                        }

                        result.getAsJsonObject("d");
                        Log.v("Sonuccccc", "" + result);

                        // Success is found by searching the serialized reply for the exact text
                        // "HataId":-1. For example {"d":{"HataId":-1}} shows the confirmation,
                        // while any other HataId, or a differently spaced reply, shows nothing.
                        if (result.toString().contains("\"HataId\":-1")) {
                            Toast.makeText(aracAlmakIstiyorum.this.getActivity().getApplicationContext(), "İletişim Talebiniz Alınmıştır.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Checks fields in a fixed order, and the first failure shows its own toast and skips the
     * rest. Ad needs 2 or more characters, the customer type text more than 2 (a pick gives at
     * least 3), Gsm 10 or 11 characters untrimmed, and brand and model more than 1. For example
     * "0123456789" and "01234567890" pass, and a 13-character "+" number fails. Surname, email and
     * gender are not checked.
     */
    public Boolean HataVarmi() {
        Boolean VarMi = false;
        if (Ad.getText().toString().length() > 1) {
            if (MusteriTipi.getText().toString().length() > 2) {
                if (Gsm.getText().toString().length() > 9 && Gsm.getText().toString().length() < 12) {
                    if (Marka.getText().toString().length() > 1) {
                        if (Model.getText().toString().length() > 1) {
                            VarMi = true;
                        } else
                            Toast.makeText(getActivity().getApplicationContext(), "Model Seciniz", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(getActivity().getApplicationContext(), "Marka Seciniz", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(getActivity().getApplicationContext(), "GSM  Alanı Yanlıs Dolduruldu.", Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(getActivity().getApplicationContext(), "Müsteri  Tipi Seciniz.", Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(getActivity().getApplicationContext(), "Ad Alanı Boş Birakılamaz", Toast.LENGTH_LONG).show();

        return VarMi;
    }

    /**
     * Builds a success dialog from MainActivity.act's application context. Kapat has an empty
     * handler, so the dialog closes only through the button's default dismiss.
     */
    public void BasarliSet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.act.getApplicationContext());
        builder.setMessage("İslem başarı ile tamamlandi.")
                .setCancelable(false)
                .setPositiveButton("Kapat", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
