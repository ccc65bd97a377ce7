/*
 * Shows a list of vehicles fetched from a web service and lets the user narrow it by category,
 * free text or a form of brand, model, sub-model, fuel, gear, year, price and km. onCreateView
 * wires the form, shows a progress dialog and posts a filter built from static fields in
 * MainActivity and AnaSayfa to getAracListesi, then fills the list from the answer. Each form
 * button clears its lists and calls GetData, whose callback fills parallel name and id lists and
 * opens SpinnerDialog, which stores the chosen id back in MainActivity. Searching means setting
 * those statics and replacing this page with a new AracListesi that reads them when its view is
 * built.
 */
package dalvovel.com.ssmotorsHD;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class AracListesi.
 */
public class AracListesi extends Fragment {

	/** The search form buttons. */
	Button Model, Temizle, VitesTipi, AltModel, Ara, Gonder, Yakit, YilBaslangic,
	YilBitis, Marka;

	/** The km and price range fields. */
	EditText KmBaslangic, KmBitis, FiyatBaslangic, FiyatBitis;

	/** Names and ids loaded for the selection dialogs. */
	static List<String> MarkaAdlari, MarkaIdleri, ModelAdlari, ModelIdleri,
	AltModelAdlari, AltModelIdleri, YakitAdlari, YakitIDleri,
	CinsiyetAdlari, CinsiyetIdleri, MusteriTipiAdlari, MusteriTipiIdleri,
	VitesAdlari, VitesIdleri, KasaAdları, KasaIdleri;

	/**
	 * Only returned by GetData; the lookup names loaded there never go into this array.
	 */
	String CinsiyetDizi[] = { "Bay", "Bayan" };

	/** The Secilen kasa id. */
	public static int SecilenKasaId = -1;

	/** The list. */
	ListView list;

	/** The adapter. */
	AracListesiListItem adapter;

	/** The arama kategorisi. */
	public static String AracArami = "0";

	/** The Secilen araba stok id. */
	public static int SecilenStokId = 0;

	/** The root view. */
	View rootView;

	/** The edt arama. */
	EditText edtArama;

	/** The search panel layouts. */
	RelativeLayout aramaPaneli, parentLay;

	/** The category images. */
	public static ImageView TumAraclar, SonEklenen, Arazi, Spor, Binek, Klasik,
	MPV, Motosiklet;

	/** The is bottom. */
	boolean isBottom = false;

	/** The arama baslat. */
	ImageView aramaBaslat;
	
	/**
	 * Holds the last page built by a click handler before it is placed in frame_container.
	 */
	Fragment fr;
    /**
     * Set by LoadStart and dismissed by EndStart, so EndStart needs an earlier LoadStart on the
     * same instance.
     */
    ProgressDialog dialog;
    RelativeLayout rl_footer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {

		// attachToRoot is false because the fragment returns the view and the system adds it to
		// the container.
		rootView = inflater.inflate(R.layout.fragment_arac_listesi, container,
				false);

		// The static lists are remade every time a view is built, so names and ids loaded by an
		// earlier page are dropped.
		ModelAdlari = new ArrayList<String>();
		ModelIdleri = new ArrayList<String>();

		AltModelAdlari = new ArrayList<String>();
		AltModelIdleri = new ArrayList<String>();

		CinsiyetAdlari = new ArrayList<String>();
		CinsiyetIdleri = new ArrayList<String>();

		MusteriTipiAdlari = new ArrayList<String>();
		MusteriTipiIdleri = new ArrayList<String>();

		VitesAdlari = new ArrayList<String>();
		VitesIdleri = new ArrayList<String>();

		MarkaAdlari = new ArrayList<String>();
		MarkaIdleri = new ArrayList<String>();

		KasaAdları = new ArrayList<String>();
		KasaIdleri = new ArrayList<String>();

		YakitAdlari = new ArrayList<String>();
		YakitIDleri = new ArrayList<String>();

		Marka = (Button) rootView.findViewById(R.id.aracAraMarka);
		Temizle = (Button) rootView.findViewById(R.id.temizle);
		VitesTipi = (Button) rootView.findViewById(R.id.vitesTipi);
		Model = (Button) rootView.findViewById(R.id.aracAraModel);
		Gonder = (Button) rootView.findViewById(R.id.aracBul);
		AltModel = (Button) rootView.findViewById(R.id.aracAraAltModel);
		YilBaslangic = (Button) rootView.findViewById(R.id.txtYilBaslangic);
		YilBitis = (Button) rootView.findViewById(R.id.txtYilBitis);
		FiyatBaslangic = (EditText) rootView.findViewById(R.id.txtFiyatBaslangic);
		FiyatBitis = (EditText) rootView.findViewById(R.id.txtFiyatBitis);
		KmBaslangic = (EditText) rootView.findViewById(R.id.txtKmBaslangic);
		KmBitis = (EditText) rootView.findViewById(R.id.txtKmBitis);
		Yakit = (Button) rootView.findViewById(R.id.Yakit);

		Gonder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty or non-numeric price or km field throws and is sent as -1, no filter. A
				// year with no label keeps what it held before, for example -1 from Sil.
				try {
					// Price and km text is parsed without trim, so " 100" throws and is sent as
					// -1, unlike the years below.
					MainActivity.SecilenFiyatBitis = Integer
							.parseInt(FiyatBitis.getText().toString());
				} catch (Exception e) {
					MainActivity.SecilenFiyatBitis = -1;
				}

				try {
					MainActivity.SeciilenfiyatBaslangic = Integer
							.parseInt(FiyatBaslangic.getText().toString());
				} catch (Exception e) {
					MainActivity.SeciilenfiyatBaslangic = -1;
				}

				// Trim is needed because SpinnerDialog writes years as " " plus the value: " 2015"
				// trims to "2015" and parses to 2015.
				try {
					MainActivity.SecilenYilBitis = Integer.parseInt(YilBitis
							.getText().toString().trim());
				} catch (Exception e) {
				}

				try {
					MainActivity.SecilenYilBaslangic = Integer
							.parseInt(YilBaslangic.getText().toString().trim());
				} catch (Exception e) {
				}
				
				try {
					MainActivity.SecilenKmbitis = Integer
							.parseInt(KmBitis.getText().toString());
				} catch (Exception e) {
					MainActivity.SecilenKmbitis = -1;
				}
				
				try {
					MainActivity.SecilenKmBaslangic = Integer
							.parseInt(KmBaslangic.getText().toString());
				} catch (Exception e) {
					MainActivity.SecilenKmBaslangic = -1;
				}
				
				// The value contains "1", which makes the new page add the form filters read from
				// MainActivity; clearing the word and latest-added text keeps those filter blocks
				// from applying too.
				AracArami="11";
				MainActivity.AramaKelimesi = "";
				AnaSayfa.SonnEklenen = "";
				Fragment fr = new AracListesi();
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.getBackStackEntryCount();
				// Added to the back stack, so Back returns to the list shown before this search.
				fragmentManager.beginTransaction() .addToBackStack("tag")
				.replace(R.id.frame_container, fr).commit();

			}
		});

		Temizle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The labels and fields are cleared, and Sil resets the choices kept in
				// MainActivity.
				Sil();
				Marka.setText("");
				FiyatBaslangic.setText("");
				KmBaslangic.setText("");
				FiyatBitis.setText("");
				KmBitis.setText("");
				Model.setText("");
				AltModel.setText("");
				YilBitis.setText("");
				YilBaslangic.setText("");
				Yakit.setText("");
				VitesTipi.setText("");

			}
		});

		VitesTipi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				VitesTipi.setText("");
				// GetData only appends, so without clearing, a second tap would list every gear
				// type twice and the indexes SpinnerDialog uses would still point at the first
				// copy.
				VitesAdlari.clear();
				VitesIdleri.clear();
				GetData(Sabitler.CommandVitesTipi, 0);

			}
		});

		Marka.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The model and sub-model depend on the brand, so their labels and choices are
				// blanked when the brand is chosen again.
				Model.setText("");
				AltModel.setText("");
				MainActivity.SecilenModelId = -1;
				MainActivity.SecilenAltModelId = -1;
				// Cleared for the same reason as the gear lists: the callback appends, and the
				// dialog index must match the id list.
				MarkaAdlari.clear();
				MarkaIdleri.clear();

				GetData(Sabitler.CommandMarkaMevcut, 0);
			}
		});

		Model.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("Model", "Model");
				// The sub-model depends on the model, so its label and choice are blanked when the
				// model is chosen again.
				AltModel.setText("");
				MainActivity.SecilenAltModelId = -1;
				ModelIdleri.clear();
				ModelAdlari.clear();
				// A chosen brand label is " " plus the name, so any text means a choice was made;
				// Temizle empties it again.
				if (Marka.getText().toString().length() > 0) {

					// The model list is asked for with the chosen brand id as refId.
					GetData(Sabitler.CommandIdModel, MainActivity.SecilenMarkaId);
				} else {
					Toast.makeText(
							getActivity().getApplicationContext(),
							"Marka Seçimi Yapmadan Alt Model Seçemezsiniz.",
							Toast.LENGTH_LONG).show();

				}
			}
		});

		AltModel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AltModelIdleri.clear();
				AltModelAdlari.clear();
				// The check is "more than one character" because a chosen label carries a leading
				// space: " Golf" has length 5, a lone space would fail.
				if (Model.getText().toString().length() > 1) {
					GetData(Sabitler.CommandIdModelTipi,
							MainActivity.SecilenModelId);
				} else {
					Toast.makeText(
							getActivity().getApplicationContext(),
							"Model Seçimi Yapmadan Alt Model Seçemezsiniz.",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		// -5879 and -5889 mark the start and end year pickers in SpinnerDialog
		YilBaslangic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				SpinnerDialog(Sabitler.Yillaridoldur(), "Yil Seciniz",
						-5879);

			}
		});
		YilBitis.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				SpinnerDialog(Sabitler.Yillaridoldur(), "Yil Seciniz",
						-5889);

			}
		});

		Yakit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared before each fetch so the name and id lists stay aligned with the
				// dialog's item indexes.
				YakitAdlari.clear();
				YakitIDleri.clear();
				GetData(Sabitler.CommandYakitTuru, 0);
			}
		});

		// Shown before the list request below; the request callback dismisses it.
		LoadStart();

		edtArama = (EditText) rootView.findViewById(R.id.AramaEDT2);
		Ara = (Button) rootView.findViewById(R.id.buttonAraUStten);

		TumAraclar = (ImageView) rootView.findViewById(R.id.TumAraclar);
		SonEklenen = (ImageView) rootView.findViewById(R.id.Soneklenen);

		Arazi = (ImageView) rootView.findViewById(R.id.arazi);
		Spor = (ImageView) rootView.findViewById(R.id.spor);
		Binek = (ImageView) rootView.findViewById(R.id.binek);
		Klasik = (ImageView) rootView.findViewById(R.id.klasik);
		MPV = (ImageView) rootView.findViewById(R.id.mpv);
		Motosiklet = (ImageView) rootView.findViewById(R.id.motosiklet);

		// A type id of -1 fails the type check in the filter code below, so no aracCinsId is sent;
		// a brand id of 0 skips the brand block.
		TumAraclar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Sil();
				AnaSayfa.SecilenMarkaIDsi = 0;
				AnaSayfa.SecilenTurunIdsi = -1;
				fr = new AracListesi();
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.getBackStackEntryCount();
				fragmentManager.beginTransaction() .addToBackStack("tag")
				.replace(R.id.frame_container, fr)
				.commit();

			}
		});
		// SonnEklenen gets a text that the new page checks for length above two; SecilenTurunIdsi
		// is left as it was, so an earlier category still adds aracCinsId.
		SonEklenen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Sil();
				AnaSayfa.SecilenMarkaIDsi = 0;
				AnaSayfa.SonnEklenen = Sabitler.SonEklenen;
				fr = new AracListesi();
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.beginTransaction() .addToBackStack("tag")
				.replace(R.id.frame_container, fr)
				.commit();

			}
		});
		// Each category handler follows the same steps: Sil clears the form choices, the brand id
		// 0 skips the brand block, and the category id makes the new page send it as aracCinsId.
		Arazi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Sil();
				AnaSayfa.SecilenMarkaIDsi = 0;
				AnaSayfa.SecilenTurunIdsi = Sabitler.AraziId;
				fr = new AracListesi();
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.getBackStackEntryCount();
				fragmentManager.beginTransaction() .addToBackStack("tag")
				.replace(R.id.frame_container, fr).commit();
			}
		});
		Spor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Sil();
				AnaSayfa.SecilenMarkaIDsi = 0;
				AnaSayfa.SecilenTurunIdsi = Sabitler.SporId;

				fr = new AracListesi();
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.getBackStackEntryCount();
				fragmentManager.beginTransaction() .addToBackStack("tag")
				.replace(R.id.frame_container, fr).commit();
			}
		});
		Binek.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Sil();

				AnaSayfa.SecilenMarkaIDsi = 0;
				AnaSayfa.SecilenTurunIdsi = Sabitler.BinekId;

				fr = new AracListesi();
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.getBackStackEntryCount();
				fragmentManager.beginTransaction() .addToBackStack("tag")
				.replace(R.id.frame_container, fr).commit();
			}
		});
		Klasik.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Sil();

				AnaSayfa.SecilenMarkaIDsi = 0;
				AnaSayfa.SecilenTurunIdsi = Sabitler.KlasikId;

				fr = new AracListesi();
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.getBackStackEntryCount();
				fragmentManager.beginTransaction() .addToBackStack("tag")
				.replace(R.id.frame_container, fr).commit();
			}
		});
		MPV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Sil();

				AnaSayfa.SecilenMarkaIDsi = 0;
				AnaSayfa.SecilenTurunIdsi = Sabitler.MPV;

				fr = new AracListesi();
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.getBackStackEntryCount();
				fragmentManager.beginTransaction() .addToBackStack("tag")
				.replace(R.id.frame_container, fr).commit();
			}
		});
		// The brand id is set after the page object is made, which still works because the new
		// page reads the statics only in onCreateView, after the transaction runs.
		Motosiklet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Sil();

				AnaSayfa.SecilenTurunIdsi = Sabitler.MotosikletId;

				fr = new AracListesi();
				AnaSayfa.SecilenMarkaIDsi = 0;
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.getBackStackEntryCount();
				fragmentManager.beginTransaction() .addToBackStack("tag")
				.replace(R.id.frame_container, fr).commit();

			}

		});

		// Sil runs first, so a word or stock id search never carries filters from an earlier form
		// search.
		Ara.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Sil();

				Log.d("pof", "girdi");
				// Terms of one character are ignored and nothing happens.
				if (edtArama.getText().toString().length() > 1) {
					Log.d("pof", "girdi1");
					// A numeric search term is treated as a stock id and opens its detail page
					if (isNumeric(edtArama.getText().toString())) {
						Log.d("pof", "girdi2");
						MainActivity.SecilenAracDetay = Integer
								.parseInt(edtArama.getText().toString());

						// The keyboard is hidden from whichever view has focus, since the detail
						// page replaces the field that showed it.
						View view = getActivity().getCurrentFocus();
						if (view != null) {
							InputMethodManager inputManager = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(
									view.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}

						fr = new AracDetay();
						FragmentManager fragmentManager = getFragmentManager(); 
						fragmentManager.beginTransaction() .addToBackStack("tag")
						.replace(R.id.frame_container, fr)
						.commit();

					} else {

						// The new page sends this word as "kelime"; unlike the other paths it is
						// not added to the back stack, so Back skips this list.
						MainActivity.AramaKelimesi = edtArama.getText()
								.toString();
						fr = new AracListesi();
						 FragmentManager fragmentManager = getFragmentManager(); 
						fragmentManager.beginTransaction().replace(R.id.frame_container, fr).commit();
						
					}
				}
			}
		});

		aramaBaslat = (ImageView) rootView.findViewById(R.id.aramaBaslat);
		list = (ListView) rootView.findViewById(R.id.aracListesiList);
		aramaPaneli = (RelativeLayout) rootView.findViewById(R.id.gorunurrrrrr);
		parentLay = (RelativeLayout) rootView.findViewById(R.id.parentLayy);

		aramaBaslat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The start image is set first and replaced by the close image only when the panel
				// opens, so the icon always shows the next action.
				aramaBaslat.setImageResource(R.drawable.aramabaslat);

				// isBottom is true while the search panel is shown.
				if (isBottom) {
					SlideToAbove();
					isBottom = false;
				} else {
					aramaBaslat.setImageResource(R.drawable.aramakapatt);
					SlideToDown();
					isBottom = true;
				}

			}
		});

		// Blocks below may write the same key, and a later addProperty replaces the earlier value,
		// so the order of the blocks decides which value is sent.
		JsonObject json = new JsonObject();

		// Both 0 and -1 mean no vehicle type; any other id, such as one set by a category image,
		// sends the type with the other filters at -1.
		if (AnaSayfa.SecilenTurunIdsi != 0
				&& AnaSayfa.SecilenTurunIdsi != -1) {

			Log.d("str", "" + AnaSayfa.SecilenTurunIdsi);
			json.addProperty("aracCinsId", AnaSayfa.SecilenTurunIdsi);
			json.addProperty("modelId", -1);
			json.addProperty("altModelId", -1);
			json.addProperty("yakitTipiId", -1);
			json.addProperty("cekisTipiId", -1);
			json.addProperty("fiyatBaslangic", -1);
			json.addProperty("fiyatBitis", -1);
			json.addProperty("kmBaslangic", -1);
			json.addProperty("kmBitis", -1);
			json.addProperty("yayinYeriId", -1);
		}
		// Set by the latest-added image; the list is sorted by that value with the other filters
		// at -1.
		if(AnaSayfa.SonnEklenen.length()>2)
		{
			Log.d("girdimi ", "asdasd");
			json.addProperty("sirala", Sabitler.SonEklenen);
			json.addProperty("modelId", -1);
			json.addProperty("altModelId", -1);
			json.addProperty("yakitTipiId", -1);
			json.addProperty("cekisTipiId", -1);
			json.addProperty("fiyatBaslangic", -1);
			json.addProperty("fiyatBitis", -1);
			json.addProperty("kmBaslangic", -1);
			json.addProperty("kmBitis", -1);
			json.addProperty("yayinYeriId", -1);
		}

		// A brand id above 0 adds the brand and the vehicle type held in AnaSayfa; category
		// handlers set it to 0 to skip this.
		if (AnaSayfa.SecilenMarkaIDsi > 0) {
			json.addProperty("markaId", AnaSayfa.SecilenMarkaIDsi);
			json.addProperty("aracCinsId", AnaSayfa.SecilenAracCinsi);
		}

		// Tests for the character 1, so the "11" set by the form search matches and the initial
		// "0" does not; the type id is reset so later pages drop it unless a category sets it
		// again.
		if (AracArami.contains("1")) {
			AnaSayfa.SecilenTurunIdsi = -1;
			Log.d("liste", AracArami);
			Log.d("liste", "" + MainActivity.SecilenMarkaId);

			// Overwrites the -1 placeholders above with the form choices; Sil and the Gonder
			// parsing leave -1 in any field not chosen.
			json.addProperty("markaId", MainActivity.SecilenMarkaId);
			json.addProperty("modelId", MainActivity.SecilenModelId);
			json.addProperty("altModelId", MainActivity.SecilenAltModelId);
			json.addProperty("cekisTipiId", -1);
			json.addProperty("fiyatBaslangic", MainActivity.SeciilenfiyatBaslangic);
			json.addProperty("fiyatBitis", MainActivity.SecilenFiyatBitis);
			json.addProperty("kmBaslangic", MainActivity.SecilenKmBaslangic);
			json.addProperty("kmBitis", MainActivity.SecilenKmbitis);
			json.addProperty("yayinYeriId", -1);
			json.addProperty("yilBaslangic", MainActivity.SecilenYilBaslangic);
			json.addProperty("yilBitis", MainActivity.SecilenYilBitis);
			json.addProperty("yakitTipiId", MainActivity.SecilenYakitId);
			json.addProperty("vitesTipiId", MainActivity.SecilenVitesId);
		}

		// A word of one character or an empty word is not sent.
		if (MainActivity.AramaKelimesi.length() > 1) {
			json.addProperty("kelime", MainActivity.AramaKelimesi);
		}

		// The body holds the filter as serialized text, for example {"dData":"{\"markaId\":3}"},
		// not as a nested object.
		JsonObject json2 = new JsonObject();

		json2.addProperty("dData", json.toString());
		Log.d("giden", json.toString());
		Ion.with(getActivity().getApplicationContext())
		.load(Sabitler.Servis_Link + "getAracListesi")
		.setJsonObjectBody(json2).asJsonObject()
		.setCallback(new FutureCallback<JsonObject>() {

			@Override
			public void onCompleted(Exception e,
					JsonObject result) {
				// EndStart runs before the null check, so the progress dialog closes also when the
				// request fails.
				Log.d("test", String.valueOf(result));
				EndStart();
				if (result == null) {
					return;
				}
				// The answer keeps the rows under "d"; the same array feeds the adapter and the
				// item click, so row position indexes both.
				final JsonArray jsonMainNode = result
						.getAsJsonArray("d");

				adapter = new AracListesiListItem(
						MainActivity.act, jsonMainNode);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(
							AdapterView<?> parent,
							View view, int position,
							long id) {

						MainActivity.SecilenAracDetay = position;
						// toString on a JSON string value keeps its quotes, and the regex strips
						// one leading and one trailing quote: "\"1234\"" becomes "1234" and parses
						// to 1234.
						MainActivity.SecilenAracDetay = Integer
								.parseInt(jsonMainNode
										.get(position)
										.getAsJsonObject()
										.get("StokId")
										.toString()
										.replaceAll(
												"^\"|\"$",
												""));

						fr = new AracDetay();
						FragmentManager fragmentManager = getFragmentManager(); 
						fragmentManager.beginTransaction() .addToBackStack("tag")
						.replace(R.id.frame_container, fr)
						.commit();

						Log.d("KAMPANYA", "posasdasd : "
								+ SecilenStokId);

					}
				});
			}
		});

		return rootView;
	}

	/**
	 * Slide to down.
	 */
	public void SlideToDown() {

		// Focus and the keyboard go to the search field as the panel fades in.
		edtArama.setFocusableInTouchMode(true);
		edtArama.requestFocus();

		edtArama.setBackgroundColor(Color.TRANSPARENT);

		InputMethodManager imm = (InputMethodManager) MainActivity.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edtArama, InputMethodManager.SHOW_IMPLICIT);

		// Brought in front of the list so the panel draws over it; the layout and redraw calls
		// make the new order show at once.
		aramaPaneli.bringToFront();
		list.invalidate();
		((View) aramaPaneli.getParent()).requestLayout();
		parentLay.invalidate();
		aramaPaneli.invalidate();

		// The panel fades to full opacity over 500 ms.
		aramaPaneli.animate().alpha(1).setDuration(500);
	}

	/**
	 * Spinner dialog.
	 *
	 * @param GosterilecekData
	 *            the gosterilecek data
	 * @param Baslik
	 *            the baslik
	 * @param TextViewSetEdilecekData
	 *            the text view set edilecek data
	 */
	private void SpinnerDialog(final String[] GosterilecekData, String Baslik,
			final int TextViewSetEdilecekData) {

		// Not cancelable, so only a list item or the Iptal button closes it.
		Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		builder.setCancelable(false);

		builder.setTitle(Baslik);

		builder.setItems(GosterilecekData,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {

						// which indexes both the shown names and the id list filled in the same
						// GetData loop, so the id matches the tapped name; the label gets a
						// leading space that other handlers allow for.
						if (TextViewSetEdilecekData == Sabitler.CommandMarkaMevcut) {

							Marka.setText(" " + GosterilecekData[which]);
							MainActivity.SecilenMarkaId = Integer.parseInt(MarkaIdleri
									.get(which));

						}

						if (TextViewSetEdilecekData == Sabitler.CommandIdModel) {
							Model.setText(" " + GosterilecekData[which]);

							MainActivity.SecilenModelId = Integer.parseInt(ModelIdleri
									.get(which));

						}

						if (TextViewSetEdilecekData == Sabitler.CommandYakitTuru) {
							Yakit.setText(" " + GosterilecekData[which]);

							MainActivity.SecilenYakitId = Integer.parseInt(YakitIDleri
									.get(which));

						}

						if (TextViewSetEdilecekData == Sabitler.CommandIdModelTipi) {
							AltModel.setText(" " + GosterilecekData[which]);

							MainActivity.SecilenAltModelId = Integer
									.parseInt(AltModelIdleri.get(which));
						}

						// Years only set the label; Gonder reads the year back from this text when
						// the search starts.
						if (TextViewSetEdilecekData == -5879) {

							YilBaslangic.setText(" " + GosterilecekData[which]);
						}

						if (TextViewSetEdilecekData == -5889) {
							YilBitis.setText(" " + GosterilecekData[which]);
						}

						if (TextViewSetEdilecekData == Sabitler.CommandVitesTipi) {
							VitesTipi.setText(" " + GosterilecekData[which]);
							MainActivity.SecilenVitesId = Integer
									.parseInt(VitesIdleri.get(which));
						}

						dialog.dismiss();
					}
				});
		// Iptal closes the dialog and keeps the earlier label and id.
		builder.setNegativeButton("Iptal",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Gets the data.
	 *
	 * @param CommandId
	 *            the command id
	 * @param RefId
	 *            the ref id
	 * @return the string[]
	 */
	public String[] GetData(final int CommandId, int RefId) {

		// The service picks the list by commandId; refId carries the parent choice, such as the
		// brand id for models, and 0 when there is none.
		JsonObject json = new JsonObject();
		json.addProperty("commandId", CommandId);
		json.addProperty("refId", RefId);
		Log.d("Giden Datalar ", CommandId + "///" + RefId);
		Ion.with(getActivity().getApplicationContext())
		.load(Sabitler.Servis_Link + "getElementList")
		.setJsonObjectBody(json).asJsonObject()
		.setCallback(new FutureCallback<JsonObject>() {

			@Override
			public void onCompleted(Exception e,
					JsonObject result) {
				Log.v("Sonuccccc", "" + result);
				// A failed request yields null and ends here silently, with no dialog shown, as does
				// an answer for a page that has left its activity.
				if (result == null || getActivity() == null) {
					return;
				}
				// The expected shape is {"d":{"ElementList":[{"Id":...,"Adi":...}]}}; a missing
				// key makes the lookups below throw.
				JsonObject jsonMainNode = result
						.getAsJsonObject("d");
				Log.v("Sonuccccc", "" + result);
				JsonArray ElementListGecici = jsonMainNode
						.getAsJsonArray("ElementList");

				// Each branch appends names and ids in the same loop, so index i of the names
				// matches index i of the ids, which SpinnerDialog relies on when a choice is made.
				if (CommandId == Sabitler.CommandMarkaMevcut) {
					for (int a = 0; a < ElementListGecici.size(); a++) {

						JsonObject GeciciJsonObje = ElementListGecici
								.get(a).getAsJsonObject();

						MarkaIdleri.add(GeciciJsonObje.get("Id")
								.toString()
								.replaceAll("^\"|\"$", ""));
						MarkaAdlari.add(GeciciJsonObje
								.get("Adi")
								.toString()
								.replaceAll("^\"|\"$", ""));
					}

					// toArray with a sized array gives the names in list order for the dialog
					// items.
					String[] MarkaAdlariGeciciDizi = MarkaAdlari
							.toArray(new String[MarkaAdlari
									.size()]);

					SpinnerDialog(MarkaAdlariGeciciDizi,
							"Marka Seçiniz", CommandId);

				}

				if (CommandId == Sabitler.CommandIdModel) {
					for (int a = 0; a < ElementListGecici.size(); a++) {

						JsonObject GeciciJsonObje = ElementListGecici
								.get(a).getAsJsonObject();

						ModelIdleri.add(GeciciJsonObje.get("Id")
								.toString()
								.replaceAll("^\"|\"$", ""));
						ModelAdlari.add(GeciciJsonObje
								.get("Adi")
								.toString()
								.replaceAll("^\"|\"$", ""));
					}

					String[] ModelAdlariGeciciDizi = ModelAdlari
							.toArray(new String[ModelAdlari
									.size()]);

					SpinnerDialog(ModelAdlariGeciciDizi,
							"Model Seçiniz", CommandId);
				}

				if (CommandId == Sabitler.CommandIdModelTipi) {
					for (int a = 0; a < ElementListGecici.size(); a++) {

						JsonObject GeciciJsonObje = ElementListGecici
								.get(a).getAsJsonObject();

						AltModelIdleri.add(GeciciJsonObje.get("Id")
								.toString()
								.replaceAll("^\"|\"$", ""));
						AltModelAdlari.add(GeciciJsonObje
								.get("Adi")
								.toString()
								.replaceAll("^\"|\"$", ""));
					}

					String[] AltModelAdlariGeciciDizi = AltModelAdlari
							.toArray(new String[AltModelAdlari
									.size()]);

					SpinnerDialog(AltModelAdlariGeciciDizi,
							"Alt Model Seciniz", CommandId);
				}

				if (CommandId == Sabitler.CommandYakitTuru) {
					for (int a = 0; a < ElementListGecici.size(); a++) {

						JsonObject GeciciJsonObje = ElementListGecici
								.get(a).getAsJsonObject();

						YakitIDleri.add(GeciciJsonObje.get("Id")
								.toString()
								.replaceAll("^\"|\"$", ""));
						YakitAdlari.add(GeciciJsonObje
								.get("Adi")
								.toString()
								.replaceAll("^\"|\"$", ""));
					}

					String[] YakitAdlariGeciciDizi = YakitAdlari
							.toArray(new String[YakitAdlari
									.size()]);

					SpinnerDialog(YakitAdlariGeciciDizi,
							"Alt Model Seciniz", CommandId);
				}

				if (CommandId == Sabitler.CommandIdCinsiyet) {
					for (int a = 0; a < ElementListGecici.size(); a++) {

						JsonObject GeciciJsonObje = ElementListGecici
								.get(a).getAsJsonObject();

						CinsiyetAdlari.add(GeciciJsonObje
								.get("Adi")
								.toString()
								.replaceAll("^\"|\"$", ""));
						CinsiyetIdleri.add(GeciciJsonObje.get("Id")
								.toString()
								.replaceAll("^\"|\"$", ""));
					}

					String[] CinsiyetGeciciDizi = CinsiyetAdlari
							.toArray(new String[CinsiyetAdlari
									.size()]);

					SpinnerDialog(CinsiyetGeciciDizi,
							"Alt Model Seciniz", CommandId);
				}

				if (CommandId == Sabitler.CommandIdMusteriTur) {
					for (int a = 0; a < ElementListGecici.size(); a++) {

						JsonObject GeciciJsonObje = ElementListGecici
								.get(a).getAsJsonObject();

						MusteriTipiAdlari.add(GeciciJsonObje
								.get("Adi")
								.toString()
								.replaceAll("^\"|\"$", ""));
						MusteriTipiIdleri.add(GeciciJsonObje
								.get("Id")
								.toString()
								.replaceAll("^\"|\"$", ""));
					}

					String[] MusteriTipiGeciciDizi = MusteriTipiAdlari
							.toArray(new String[MusteriTipiAdlari
									.size()]);

					SpinnerDialog(MusteriTipiGeciciDizi,
							"Alt Model Seçiniz", CommandId);
				}

				if (CommandId == Sabitler.CommandVitesTipi) {
					for (int a = 0; a < ElementListGecici.size(); a++) {

						JsonObject GeciciJsonObje = ElementListGecici
								.get(a).getAsJsonObject();

						VitesAdlari.add(GeciciJsonObje.get("Adi")
								.toString()
								.replaceAll("^\"|\"$", ""));
						VitesIdleri.add(GeciciJsonObje.get("Id")
								.toString()
								.replaceAll("^\"|\"$", ""));
					}

					String[] MusteriTipiGeciciDizi = VitesAdlari
							.toArray(new String[VitesAdlari
									.size()]);

					SpinnerDialog(MusteriTipiGeciciDizi,
							"Alt Model Seçiniz", CommandId);
				}
				if (CommandId == Sabitler.CommandAracCins) {
					for (int a = 0; a < ElementListGecici.size(); a++) {

						JsonObject GeciciJsonObje = ElementListGecici
								.get(a).getAsJsonObject();

						KasaAdları.add(GeciciJsonObje.get("Adi")
								.toString()
								.replaceAll("^\"|\"$", ""));
						KasaIdleri.add(GeciciJsonObje.get("Id")
								.toString()
								.replaceAll("^\"|\"$", ""));
					}

					String[] MusteriTipiGeciciDizi = KasaAdları
							.toArray(new String[KasaAdları
									.size()]);

					SpinnerDialog(MusteriTipiGeciciDizi,
							"Alt Model Seçiniz", CommandId);
				}

			}
		});

		// Returned at once, before the request ends; the loaded names reach the user only through
		// the dialog opened in the callback.
		return CinsiyetDizi;
	}

	/**
	 * Slide to above.
	 */
	public void SlideToAbove() {

		// Only alpha changes; the panel's visibility and position stay as they are.
		aramaPaneli.animate().alpha(0).setDuration(500);

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard opened by SlideToDown, using the search field's window token.
		imm.hideSoftInputFromWindow(edtArama.getWindowToken(), 0);

	}

	/**
	 * Checks if is numeric.
	 *
	 * @param str
	 *            the str
	 * @return true, if is numeric
	 */
	public static boolean isNumeric(String str) {
		boolean a = false;
		try {
			// Accepts what Integer.parseInt parses, so the stock id read from it is an int; "12.5"
			// and "1e3" are searched as words. A null argument throws NullPointerException, which
			// is not caught here.
			Integer.parseInt(str);
			a = true;
		} catch (NumberFormatException nfe) {
			a = false;
		}
		return a;
	}

	public void LoadStart() {

		// Indeterminate progress dialog; the last argument makes it spin without a progress value.
		dialog = ProgressDialog.show(getActivity(), "Yükleniyor...",
				"Lütfen Bekleyiniz...", true);

	}

	/**
	 * Dp.
	 *
	 * @param Rakam
	 *            the rakam
	 * @return the int
	 */
	public static int DP(int Rakam) {
		// Converts dp to pixels using the screen density: at density 2.0, DP(10) gives 20, and the
		// cast drops any fraction.
		int pixels = (int) TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						Rakam,
						MainActivity.act.getResources().getDisplayMetrics());
		return pixels;
	}

	public void EndStart() {
		dialog.dismiss();

	}

	public void Sil() {
		// Every id and range goes back to -1 and the word and latest-added text to empty, so the
		// filter code sends no form choice; the category and brand ids in AnaSayfa are left for
		// the caller to set.
		MainActivity.SecilenMarkaId=-1;
		MainActivity.SecilenModelId = -1;
		MainActivity.SecilenAltModelId = -1;
		MainActivity.SecilenKmbitis = -1;
		MainActivity.SecilenKmBaslangic = -1;
		MainActivity.SeciilenfiyatBaslangic = -1;
		MainActivity.SecilenFiyatBitis = -1;
		MainActivity.SecilenYilBaslangic = -1;
		MainActivity.SecilenYilBitis = -1;
		MainActivity.SecilenVitesId = -1;
		MainActivity.SecilenYakitId = -1;
		MainActivity.SecilenYakit = -1;
		MainActivity.AramaKelimesi = "";
		AnaSayfa.SonnEklenen = "";
	}
}
