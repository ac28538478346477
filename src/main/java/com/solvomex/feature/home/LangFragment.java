/*
 * Shows a three-column grid of 33 fixed language tiles. onCreateView inflates the layout, binds
 * its RecyclerView through ButterKnife, checks the network and then builds the tiles with setupUI,
 * registering itself as the adapter's click listener. When the device is offline a dialog says so,
 * and its retry button reruns the same check, which opens a new dialog while the device is still
 * offline. onDestroyView releases the ButterKnife binding.
 */
package com.solvomex.feature.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvomex.NetworkConnection;
import com.solvomex.R;
import com.solvomex.feature.model.CommonCategoryData;

import java.util.ArrayList;
import java.util.List;

public class LangFragment extends Fragment implements LangAdapter.LangAdapterListener {
  private static final String TAG = "GSFragment";
  private Context mContext;

  @BindView(R.id.category_list_rv_view)
  RecyclerView mCategoryListRV;

  private Unbinder mButterKnifeUnBinder;
  private boolean mLoadMoreItem;
  private LangAdapter mLangAdapter;
  private GridLayoutManager gridLayoutManager;
  private boolean mPullToRefresh = false;
  ProgressDialog pd;

  ArrayList<CommonCategoryData> detailedArrayList = new ArrayList<CommonCategoryData>();


  /**
   * Creates the fragment with an empty argument bundle, so it takes no parameters.
   */
  public static LangFragment newInstance() {
    Bundle args = new Bundle();

    LangFragment fragment = new LangFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Marks the fragment as taking part in the host's options menu callbacks.
    setHasOptionsMenu(true);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // mContext must be set before callApi and setupUI, which both use it. It is the host activity,
    // taken while the fragment is attached.
    mContext = getActivity();
    View view = inflater.inflate(R.layout.dashboard_layout, container, false);
    // The unbinder is kept so onDestroyView can clear mCategoryListRV when the view goes away.
    mButterKnifeUnBinder = ButterKnife.bind(this, view);
    // The network check does not block the grid. setupUI runs next whatever the result, so the
    // tiles appear even while the offline dialog is showing.
    callApi();

    setupUI();
    return view;
  }
  private void callApi() {
    // Only an offline result does anything, showing the Internet_connection string in a dialog;
    // when online the method returns without further work.
    if (NetworkConnection.checkNetworkStatus(mContext.getApplicationContext()) != true) {
      sucessDialog(this.getResources().getString(R.string.Internet_connection), mContext);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls mCategoryListRV, and a fresh binding is made on the next onCreateView.
    mButterKnifeUnBinder.unbind();
  }


  /**
   * Builds the tiles in display order. Every tile uses the ic_signs icon and takes its name from a
   * TAB constant. Colours cycle blue, green, orange, purple, so tile n gets the colour at (n - 1)
   * mod 4; for example, tile 5 is blue again.
   */
  private void setupUI() {
    List<LangSelectionItem> homeItems = new ArrayList<>();
    LangSelectionItem hindiItem = new LangSelectionItem();
    hindiItem.itemName = LangSelectionItem.TAB_1;
    hindiItem.itemColor = R.color.home_blue_item;
    hindiItem.itemIcon = R.drawable.ic_signs;
    homeItems.add(hindiItem);

    LangSelectionItem englishItem = new LangSelectionItem();
    englishItem.itemName = LangSelectionItem.TAB_2;
    englishItem.itemColor = R.color.home_green_item;
    englishItem.itemIcon = R.drawable.ic_signs;
    homeItems.add(englishItem);

    LangSelectionItem marathi = new LangSelectionItem();
    marathi.itemName = LangSelectionItem.TAB_3;
    marathi.itemColor = R.color.home_orange_item;
    marathi.itemIcon = R.drawable.ic_signs;
    homeItems.add(marathi);

    LangSelectionItem gujarati = new LangSelectionItem();
    gujarati.itemName = LangSelectionItem.TAB_4;
    gujarati.itemColor = R.color.home_purple_item;
    gujarati.itemIcon = R.drawable.ic_signs;
    homeItems.add(gujarati);

    // The fifth tile starts the colour cycle over at blue. With three columns, index 4 sits in the
    // second row, middle column.
    LangSelectionItem bangali = new LangSelectionItem();
    bangali.itemName = LangSelectionItem.TAB_5;
    bangali.itemColor = R.color.home_blue_item;
    bangali.itemIcon = R.drawable.ic_signs;
    homeItems.add(bangali);

    LangSelectionItem odia = new LangSelectionItem();
    odia.itemName = LangSelectionItem.TAB_6;
    odia.itemColor = R.color.home_green_item;
    odia.itemIcon = R.drawable.ic_signs;
    homeItems.add(odia);

    LangSelectionItem punjabi = new LangSelectionItem();
    punjabi.itemName = LangSelectionItem.TAB_7;
    punjabi.itemColor = R.color.home_orange_item;
    punjabi.itemIcon = R.drawable.ic_signs;
    homeItems.add(punjabi);

    LangSelectionItem telugu = new LangSelectionItem();
    telugu.itemName = LangSelectionItem.TAB_8;
    telugu.itemColor = R.color.home_purple_item;
    telugu.itemIcon = R.drawable.ic_signs;
    homeItems.add(telugu);

    // For the ninth tile, (9 - 1) mod 4 = 0 gives blue. Index 8 fills the third column of the
    // third row, which ends that row.
    LangSelectionItem tamil = new LangSelectionItem();
    tamil.itemName = LangSelectionItem.TAB_9;
    tamil.itemColor = R.color.home_blue_item;
    tamil.itemIcon = R.drawable.ic_signs;
    homeItems.add(tamil);

    LangSelectionItem malayalam = new LangSelectionItem();
    malayalam.itemName = LangSelectionItem.TAB_10;
    malayalam.itemColor = R.color.home_green_item;
    malayalam.itemIcon = R.drawable.ic_signs;
    homeItems.add(malayalam);

    LangSelectionItem kannada = new LangSelectionItem();
    kannada.itemName = LangSelectionItem.TAB_11;
    kannada.itemColor = R.color.home_orange_item;
    kannada.itemIcon = R.drawable.ic_signs;
    homeItems.add(kannada);

    LangSelectionItem assamese = new LangSelectionItem();
    assamese.itemName = LangSelectionItem.TAB_12;
    assamese.itemColor = R.color.home_purple_item;
    assamese.itemIcon = R.drawable.ic_signs;
    homeItems.add(assamese);

    LangSelectionItem maithili = new LangSelectionItem();
    maithili.itemName = LangSelectionItem.TAB_13;
    maithili.itemColor = R.color.home_blue_item;
    maithili.itemIcon = R.drawable.ic_signs;
    homeItems.add(maithili);

    LangSelectionItem urdu = new LangSelectionItem();
    urdu.itemName = LangSelectionItem.TAB_14;
    urdu.itemColor = R.color.home_green_item;
    urdu.itemIcon = R.drawable.ic_signs;
    homeItems.add(urdu);

    // For the fifteenth tile, index 14 gives 14 mod 4 = 2, which is orange. It sits at row 14 / 3
    // + 1 = 5, column 14 mod 3 + 1 = 3.
    LangSelectionItem french = new LangSelectionItem();
    french.itemName = LangSelectionItem.TAB_15;
    french.itemColor = R.color.home_orange_item;
    french.itemIcon = R.drawable.ic_signs;
    homeItems.add(french);

    LangSelectionItem spanish = new LangSelectionItem();
    spanish.itemName = LangSelectionItem.TAB_16;
    spanish.itemColor = R.color.home_purple_item;
    spanish.itemIcon = R.drawable.ic_signs;
    homeItems.add(spanish);

    LangSelectionItem sindhi = new LangSelectionItem();
    sindhi.itemName = LangSelectionItem.TAB_17;
    sindhi.itemColor = R.color.home_blue_item;
    sindhi.itemIcon = R.drawable.ic_signs;
    homeItems.add(sindhi);

    LangSelectionItem konkani = new LangSelectionItem();
    konkani.itemName = LangSelectionItem.TAB_18;
    konkani.itemColor = R.color.home_green_item;
    konkani.itemIcon = R.drawable.ic_signs;
    homeItems.add(konkani);

    LangSelectionItem manipuri = new LangSelectionItem();
    manipuri.itemName = LangSelectionItem.TAB_19;
    manipuri.itemColor = R.color.home_orange_item;
    manipuri.itemIcon = R.drawable.ic_signs;
    homeItems.add(manipuri);

    LangSelectionItem nepali = new LangSelectionItem();
    nepali.itemName = LangSelectionItem.TAB_20;
    nepali.itemColor = R.color.home_purple_item;
    nepali.itemIcon = R.drawable.ic_signs;
    homeItems.add(nepali);

    // For tile 21, index 20 gives 20 mod 4 = 0, which is blue. It lands in the third column of row
    // 7.
    LangSelectionItem sanskrit = new LangSelectionItem();
    sanskrit.itemName = LangSelectionItem.TAB_21;
    sanskrit.itemColor = R.color.home_blue_item;
    sanskrit.itemIcon = R.drawable.ic_signs;
    homeItems.add(sanskrit);

    LangSelectionItem sanskritDaivi = new LangSelectionItem();
    sanskritDaivi.itemName = LangSelectionItem.TAB_22;
    sanskritDaivi.itemColor = R.color.home_green_item;
    sanskritDaivi.itemIcon = R.drawable.ic_signs;
    homeItems.add(sanskritDaivi);

    LangSelectionItem odiaRegional = new LangSelectionItem();
    odiaRegional.itemName = LangSelectionItem.TAB_23;
    odiaRegional.itemColor = R.color.home_orange_item;
    odiaRegional.itemIcon = R.drawable.ic_signs;
    homeItems.add(odiaRegional);

    LangSelectionItem gujaratiRegional = new LangSelectionItem();
    gujaratiRegional.itemName = LangSelectionItem.TAB_24;
    gujaratiRegional.itemColor = R.color.home_purple_item;
    gujaratiRegional.itemIcon = R.drawable.ic_signs;
    homeItems.add(gujaratiRegional);

    LangSelectionItem punjabiRegional = new LangSelectionItem();
    punjabiRegional.itemName = LangSelectionItem.TAB_25;
    punjabiRegional.itemColor = R.color.home_blue_item;
    punjabiRegional.itemIcon = R.drawable.ic_signs;
    homeItems.add(punjabiRegional);

    LangSelectionItem tamilRegional = new LangSelectionItem();
    tamilRegional.itemName = LangSelectionItem.TAB_26;
    tamilRegional.itemColor = R.color.home_green_item;
    tamilRegional.itemIcon = R.drawable.ic_signs;
    homeItems.add(tamilRegional);

    LangSelectionItem malayalamRegional = new LangSelectionItem();
    malayalamRegional.itemName = LangSelectionItem.TAB_27;
    malayalamRegional.itemColor = R.color.home_orange_item;
    malayalamRegional.itemIcon = R.drawable.ic_signs;
    homeItems.add(malayalamRegional);

    LangSelectionItem urduRegional = new LangSelectionItem();
    urduRegional.itemName = LangSelectionItem.TAB_28;
    urduRegional.itemColor = R.color.home_purple_item;
    urduRegional.itemIcon = R.drawable.ic_signs;
    homeItems.add(urduRegional);

    // For tile 29, index 28 gives blue again and lands in the middle column of row 10.
    LangSelectionItem russian = new LangSelectionItem();
    russian.itemName = LangSelectionItem.TAB_29;
    russian.itemColor = R.color.home_blue_item;
    russian.itemIcon = R.drawable.ic_signs;
    homeItems.add(russian);

    LangSelectionItem german = new LangSelectionItem();
    german.itemName = LangSelectionItem.TAB_30;
    german.itemColor = R.color.home_green_item;
    german.itemIcon = R.drawable.ic_signs;
    homeItems.add(german);

    LangSelectionItem chinese = new LangSelectionItem();
    chinese.itemName = LangSelectionItem.TAB_31;
    chinese.itemColor = R.color.home_orange_item;
    chinese.itemIcon = R.drawable.ic_signs;
    homeItems.add(chinese);

    LangSelectionItem japanese = new LangSelectionItem();
    japanese.itemName = LangSelectionItem.TAB_32;
    japanese.itemColor = R.color.home_purple_item;
    japanese.itemIcon = R.drawable.ic_signs;
    homeItems.add(japanese);

    // For the last tile, number 33, index 32 gives blue. It fills the third column of row 11, so
    // the final row is complete.
    LangSelectionItem teluguRegional = new LangSelectionItem();
    teluguRegional.itemName = LangSelectionItem.TAB_33;
    teluguRegional.itemColor = R.color.home_blue_item;
    teluguRegional.itemIcon = R.drawable.ic_signs;
    homeItems.add(teluguRegional);

    // Three spans per row, with each tile taking one span, gives 33 / 3 = 11 full rows.
    gridLayoutManager = new GridLayoutManager(mContext,3);
    // The lookup returns 1 for every position, the same as the default, so no tile spans more than
    // one column.
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

      @Override
      public int getSpanSize(int position) {

        return 1;
      }
    });
    // The layout manager is set before the adapter is built, so the adapter's constructor sees a
    // LinearLayoutManager subclass and keeps it.
    mCategoryListRV.setLayoutManager(gridLayoutManager);
    mLangAdapter = new LangAdapter(mContext, mCategoryListRV, homeItems);
    // The listener is registered before setAdapter, so no tile can be tapped while the listener is
    // still null.
    mLangAdapter.setLangAdapterListener(this);
    mCategoryListRV.setAdapter(mLangAdapter);

  }

  /**
   * Called by the adapter with the tapped item. itemName is compared with equals, so a null name
   * would throw here.
   */
  @Override
  public void ItemClickListener(LangSelectionItem item) {
    // No item opens a screen yet; the comparisons have no effect
    if (!item.itemName.equals(LangSelectionItem.TAB_1) && !item.itemName.equals(LangSelectionItem.TAB_3)
        && !item.itemName.equals(LangSelectionItem.TAB_4) && !item.itemName.equals(LangSelectionItem.TAB_5)
        && !item.itemName.equals(LangSelectionItem.TAB_6) && !item.itemName.equals(LangSelectionItem.TAB_7)
        && !item.itemName.equals(LangSelectionItem.TAB_2)) {
      item.itemName.equals(LangSelectionItem.TAB_8);
    }

  }

  /**
   * Shows a title-less dialog from the notification_dailog2 layout with the message s. OK, or a
   * tap outside, just closes it. Retry closes it and reruns callApi, which shows a new dialog if
   * the device is still offline.
   */
  public void sucessDialog(String s, Context context) {
    Dialog mDialog = new Dialog(context);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.setContentView(R.layout.notification_dailog2);
    mDialog.setCanceledOnTouchOutside(true);
    // The views are looked up in the dialog after setContentView. The layout must contain btn_ok,
    // tv_retry and tv_notification, or the following calls throw.
    Button mBtn_ok = (Button) mDialog.findViewById(R.id.btn_ok);
    TextView mBtn_not = (TextView) mDialog.findViewById(R.id.tv_retry);
    TextView notification = (TextView) mDialog.findViewById(R.id.tv_notification);
    notification.setText(s);
    mBtn_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mDialog.cancel();
      }
    });

    mBtn_not.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mDialog.cancel();
        // The dialog is cancelled before the retry check, so a repeated offline result leaves only
        // the new dialog on screen.
        callApi();

      }
    });
    mDialog.show();

  }
}
