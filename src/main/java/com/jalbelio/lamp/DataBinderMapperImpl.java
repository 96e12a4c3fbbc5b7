/*
 * Tells the data binding runtime which binding class to build for each of this module's 41
 * layouts. getDataBinder turns an R.layout id into a local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view carries the exact tag expected for
 * that layout and constructs the binding; a layout id it does not know yields null. getLayoutId
 * works the other way, from a root tag to an R.layout id, through the nested LayoutTagMap.
 * collectDependencies names two library mappers the runtime can ask about other layouts. The
 * constants, the lookup, the switch and the tag map must all list the same layouts.
 */
package com.jalbelio.lamp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.databinding.ActivityAboutBinding;
import com.jalbelio.lamp.databinding.ActivityAboutV2Binding;
import com.jalbelio.lamp.databinding.ActivityAccountInfoBinding;
import com.jalbelio.lamp.databinding.ActivityApplyCancellationBinding;
import com.jalbelio.lamp.databinding.ActivityBindEmailBinding;
import com.jalbelio.lamp.databinding.ActivityBuyRecordBinding;
import com.jalbelio.lamp.databinding.ActivityConfirmCancellationBinding;
import com.jalbelio.lamp.databinding.ActivityEditAppBinding;
import com.jalbelio.lamp.databinding.ActivityForgetPasswordBinding;
import com.jalbelio.lamp.databinding.ActivityLineBinding;
import com.jalbelio.lamp.databinding.ActivityLoginBinding;
import com.jalbelio.lamp.databinding.ActivityMainBinding;
import com.jalbelio.lamp.databinding.ActivityMessageBinding;
import com.jalbelio.lamp.databinding.ActivityModifyPasswordBinding;
import com.jalbelio.lamp.databinding.ActivityRealFaceBinding;
import com.jalbelio.lamp.databinding.ActivityRegistBinding;
import com.jalbelio.lamp.databinding.ActivitySpeeModeBinding;
import com.jalbelio.lamp.databinding.ActivityStartBinding;
import com.jalbelio.lamp.databinding.ActivityWebBinding;
import com.jalbelio.lamp.databinding.DialogAgreementBinding;
import com.jalbelio.lamp.databinding.DialogAppUpdateBinding;
import com.jalbelio.lamp.databinding.DialogExpireBinding;
import com.jalbelio.lamp.databinding.DialogLineTipBinding;
import com.jalbelio.lamp.databinding.DialogSpeedVipBinding;
import com.jalbelio.lamp.databinding.DialogUserTimeBinding;
import com.jalbelio.lamp.databinding.DialogUserTipBinding;
import com.jalbelio.lamp.databinding.DialogWechatFaceBinding;
import com.jalbelio.lamp.databinding.FragmentBuyBinding;
import com.jalbelio.lamp.databinding.FragmentGlobalBinding;
import com.jalbelio.lamp.databinding.FragmentLineBinding;
import com.jalbelio.lamp.databinding.FragmentMineBinding;
import com.jalbelio.lamp.databinding.FragmentSmartBinding;
import com.jalbelio.lamp.databinding.FragmentSpeedBinding;
import com.jalbelio.lamp.databinding.ItemAboutBinding;
import com.jalbelio.lamp.databinding.ItemBuyRecordBinding;
import com.jalbelio.lamp.databinding.ItemLineBinding;
import com.jalbelio.lamp.databinding.ItemMessageBinding;
import com.jalbelio.lamp.databinding.ItemMineBinding;
import com.jalbelio.lamp.databinding.ItemSmartBinding;
import com.jalbelio.lamp.databinding.LayoutTitleViewBinding;
import com.jalbelio.lamp.databinding.ViewDialogLoadingBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both tables are static and filled once during class initialisation, and no method of the class
 * writes to them afterwards, so every instance reads the same data and keeps no state of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as not one of its layouts; an entry mapped to 0 would be unreachable.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Values need only be unique and positive: the lookup table and the switch both refer to these
   * names, so renumbering all of them together changes nothing else.
   */
  private static final int LAYOUT_ACTIVITYABOUTV2 = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTINFO = 3;

  private static final int LAYOUT_ACTIVITYAPPLYCANCELLATION = 4;

  private static final int LAYOUT_ACTIVITYBINDEMAIL = 5;

  private static final int LAYOUT_ACTIVITYBUYRECORD = 6;

  private static final int LAYOUT_ACTIVITYCONFIRMCANCELLATION = 7;

  private static final int LAYOUT_ACTIVITYEDITAPP = 8;

  /**
   * The layout is named activity_forgetpassword as one word, while its binding class is
   * ActivityForgetPasswordBinding; the tags and resource names below use the layout spelling.
   */
  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 9;

  private static final int LAYOUT_ACTIVITYLINE = 10;

  private static final int LAYOUT_ACTIVITYLOGIN = 11;

  private static final int LAYOUT_ACTIVITYMAIN = 12;

  private static final int LAYOUT_ACTIVITYMESSAGE = 13;

  private static final int LAYOUT_ACTIVITYMODIFYPASSWORD = 14;

  private static final int LAYOUT_ACTIVITYREALFACE = 15;

  private static final int LAYOUT_ACTIVITYREGIST = 16;

  /**
   * Named after the layout activity_spee_mode as it stands; the tag checked for it is
   * layout/activity_spee_mode_0.
   */
  private static final int LAYOUT_ACTIVITYSPEEMODE = 17;

  private static final int LAYOUT_ACTIVITYSTART = 18;

  private static final int LAYOUT_ACTIVITYWEB = 19;

  /**
   * The constants run through the layout names in alphabetical order, so the activity layouts end
   * at 19 and the dialog layouts take 20 to 27.
   */
  private static final int LAYOUT_DIALOGAGREEMENT = 20;

  private static final int LAYOUT_DIALOGAPPUPDATE = 21;

  /**
   * Spelled after the layout file dialog_exprie, while the class it selects is
   * DialogExpireBinding.
   */
  private static final int LAYOUT_DIALOGEXPRIE = 22;

  private static final int LAYOUT_DIALOGLINETIP = 23;

  private static final int LAYOUT_DIALOGSPEEDVIP = 24;

  private static final int LAYOUT_DIALOGUSERTIME = 25;

  private static final int LAYOUT_DIALOGUSERTIP = 26;

  private static final int LAYOUT_DIALOGWECHATFACE = 27;

  /**
   * Fragment layouts hold 28 to 33 and item layouts 34 to 39, again in name order.
   */
  private static final int LAYOUT_FRAGMENTBUY = 28;

  private static final int LAYOUT_FRAGMENTGLOBAL = 29;

  private static final int LAYOUT_FRAGMENTLINE = 30;

  private static final int LAYOUT_FRAGMENTMINE = 31;

  private static final int LAYOUT_FRAGMENTSMART = 32;

  private static final int LAYOUT_FRAGMENTSPEED = 33;

  private static final int LAYOUT_ITEMABOUT = 34;

  private static final int LAYOUT_ITEMBUYRECORD = 35;

  private static final int LAYOUT_ITEMLINE = 36;

  private static final int LAYOUT_ITEMMESSAGE = 37;

  private static final int LAYOUT_ITEMMINE = 38;

  private static final int LAYOUT_ITEMSMART = 39;

  /**
   * The two remaining layouts, layout_title_view and view_dialog_loading, take 40 and 41.
   */
  private static final int LAYOUT_LAYOUTTITLEVIEW = 40;

  /**
   * 41 is both the highest id and the number of layouts, the figure used as the initial capacity
   * of both tables.
   */
  private static final int LAYOUT_VIEWDIALOGLOADING = 41;

  /**
   * Keys are R.layout resource ids, which are large, scattered ints, so a sparse int-to-int map is
   * used instead of an array indexed by id; 41 is only the starting capacity and the array grows
   * if more layouts are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // One entry per layout; a layout left out here makes getDataBinder return null for it even
    // when its case exists in the switch, because the lookup yields 0 first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_about_v2, LAYOUT_ACTIVITYABOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_account_info, LAYOUT_ACTIVITYACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_apply_cancellation, LAYOUT_ACTIVITYAPPLYCANCELLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_bind_email, LAYOUT_ACTIVITYBINDEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_buy_record, LAYOUT_ACTIVITYBUYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_confirm_cancellation, LAYOUT_ACTIVITYCONFIRMCANCELLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_edit_app, LAYOUT_ACTIVITYEDITAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_forgetpassword, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_line, LAYOUT_ACTIVITYLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_modify_password, LAYOUT_ACTIVITYMODIFYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_real_face, LAYOUT_ACTIVITYREALFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_regist, LAYOUT_ACTIVITYREGIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_spee_mode, LAYOUT_ACTIVITYSPEEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.dialog_agreement, LAYOUT_DIALOGAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.dialog_app_update, LAYOUT_DIALOGAPPUPDATE);
    // The resource is dialog_exprie, so the key must be R.layout.dialog_exprie for the lookup to
    // reach DialogExpireBinding's case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.dialog_exprie, LAYOUT_DIALOGEXPRIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.dialog_line_tip, LAYOUT_DIALOGLINETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.dialog_speed_vip, LAYOUT_DIALOGSPEEDVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.dialog_user_time, LAYOUT_DIALOGUSERTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.dialog_user_tip, LAYOUT_DIALOGUSERTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.dialog_wechat_face, LAYOUT_DIALOGWECHATFACE);
    // Entries follow the same alphabetical order as the constants, which makes a missing or
    // doubled layout easy to spot; SparseIntArray.put on a repeated key replaces the earlier value
    // without any error.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.fragment_buy, LAYOUT_FRAGMENTBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.fragment_global, LAYOUT_FRAGMENTGLOBAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.fragment_line, LAYOUT_FRAGMENTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.fragment_smart, LAYOUT_FRAGMENTSMART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.fragment_speed, LAYOUT_FRAGMENTSPEED);
    // Inflating item_line with data binding resolves through this entry to local id 36 and so to
    // ItemLineBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.item_about, LAYOUT_ITEMABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.item_buy_record, LAYOUT_ITEMBUYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.item_line, LAYOUT_ITEMLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.item_mine, LAYOUT_ITEMMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.item_smart, LAYOUT_ITEMSMART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.layout_title_view, LAYOUT_LAYOUTTITLEVIEW);
    // Last of the 41 entries; its local id 41 is the largest value the switch has to handle.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalbelio.lamp.R.layout.view_dialog_loading, LAYOUT_VIEWDIALOGLOADING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added next; they are returned in the order they are
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id comes back as 0, skips the tag check entirely and reaches the final
    // return null instead of throwing.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read, and it is checked once before the switch. A known layout
      // whose root has no tag therefore fails with RuntimeException rather than
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the same one LayoutTagMap maps back to that
      // layout; equals is called on the literal, so a tag of any type is compared without a cast.
      switch(localizedLayoutId) {
        // Case bodies are braced blocks that either return or throw, so no case falls through to
        // the next one.
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABOUTV2: {
          if ("layout/activity_about_v2_0".equals(tag)) {
            return new ActivityAboutV2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTINFO: {
          if ("layout/activity_account_info_0".equals(tag)) {
            return new ActivityAccountInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPLYCANCELLATION: {
          if ("layout/activity_apply_cancellation_0".equals(tag)) {
            return new ActivityApplyCancellationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_cancellation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDEMAIL: {
          if ("layout/activity_bind_email_0".equals(tag)) {
            return new ActivityBindEmailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUYRECORD: {
          if ("layout/activity_buy_record_0".equals(tag)) {
            return new ActivityBuyRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIRMCANCELLATION: {
          if ("layout/activity_confirm_cancellation_0".equals(tag)) {
            return new ActivityConfirmCancellationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirm_cancellation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITAPP: {
          if ("layout/activity_edit_app_0".equals(tag)) {
            return new ActivityEditAppBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_app is invalid. Received: " + tag);
        }
        // The tag and the message use the layout spelling forgetpassword; only the class name
        // differs.
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forgetpassword_0".equals(tag)) {
            return new ActivityForgetPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgetpassword is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINE: {
          if ("layout/activity_line_0".equals(tag)) {
            return new ActivityLineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGE: {
          if ("layout/activity_message_0".equals(tag)) {
            return new ActivityMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPASSWORD: {
          if ("layout/activity_modify_password_0".equals(tag)) {
            return new ActivityModifyPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREALFACE: {
          if ("layout/activity_real_face_0".equals(tag)) {
            return new ActivityRealFaceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_real_face is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGIST: {
          if ("layout/activity_regist_0".equals(tag)) {
            return new ActivityRegistBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_regist is invalid. Received: " + tag);
        }
        // Accepts only layout/activity_spee_mode_0, the layout name as it stands.
        case  LAYOUT_ACTIVITYSPEEMODE: {
          if ("layout/activity_spee_mode_0".equals(tag)) {
            return new ActivitySpeeModeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_spee_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAGREEMENT: {
          if ("layout/dialog_agreement_0".equals(tag)) {
            return new DialogAgreementBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPUPDATE: {
          if ("layout/dialog_app_update_0".equals(tag)) {
            return new DialogAppUpdateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_update is invalid. Received: " + tag);
        }
        // Tag and message say dialog_exprie, matching the resource; only the constructed class
        // says Expire.
        case  LAYOUT_DIALOGEXPRIE: {
          if ("layout/dialog_exprie_0".equals(tag)) {
            return new DialogExpireBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exprie is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLINETIP: {
          if ("layout/dialog_line_tip_0".equals(tag)) {
            return new DialogLineTipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_line_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPEEDVIP: {
          if ("layout/dialog_speed_vip_0".equals(tag)) {
            return new DialogSpeedVipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_speed_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERTIME: {
          if ("layout/dialog_user_time_0".equals(tag)) {
            return new DialogUserTimeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERTIP: {
          if ("layout/dialog_user_tip_0".equals(tag)) {
            return new DialogUserTipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWECHATFACE: {
          if ("layout/dialog_wechat_face_0".equals(tag)) {
            return new DialogWechatFaceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wechat_face is invalid. Received: " + tag);
        }
        // A new binding object is created on every successful call; nothing here caches bindings
        // per view.
        case  LAYOUT_FRAGMENTBUY: {
          if ("layout/fragment_buy_0".equals(tag)) {
            return new FragmentBuyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGLOBAL: {
          if ("layout/fragment_global_0".equals(tag)) {
            return new FragmentGlobalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_global is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINE: {
          if ("layout/fragment_line_0".equals(tag)) {
            return new FragmentLineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_line is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMART: {
          if ("layout/fragment_smart_0".equals(tag)) {
            return new FragmentSmartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPEED: {
          if ("layout/fragment_speed_0".equals(tag)) {
            return new FragmentSpeedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUT: {
          if ("layout/item_about_0".equals(tag)) {
            return new ItemAboutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUYRECORD: {
          if ("layout/item_buy_record_0".equals(tag)) {
            return new ItemBuyRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_buy_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINE: {
          if ("layout/item_line_0".equals(tag)) {
            return new ItemLineBinding(bindingComponent, view);
          }
          // The message names the layout, not the class, so a failure reads "The tag for item_line
          // is invalid. Received: " followed by the actual tag.
          throw new IllegalArgumentException("The tag for item_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if ("layout/item_message_0".equals(tag)) {
            return new ItemMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINE: {
          if ("layout/item_mine_0".equals(tag)) {
            return new ItemMineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSMART: {
          if ("layout/item_smart_0".equals(tag)) {
            return new ItemSmartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_smart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEVIEW: {
          if ("layout/layout_title_view_0".equals(tag)) {
            return new LayoutTitleViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_view is invalid. Received: " + tag);
        }
        // Last case; adding a layout needs a new constant, a lookup entry, a case here and a
        // LayoutTagMap entry, or one of the two lookups misses it.
        case  LAYOUT_VIEWDIALOGLOADING: {
          if ("layout/view_dialog_loading_0".equals(tag)) {
            return new ViewDialogLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_loading is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids outside the lookup table, and also for a local id that is in the table but
    // has no case above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 means the layout is not in the table, and the tag
    // is not read at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would accept a null key and return null, giving 0 anyway; this early return also
    // means a null tag never causes LayoutTagMap to load.
    if (tag == null) {
      return 0;
    }
    // First access to LayoutTagMap.tagToLayoutId initialises the nested class, so its table is
    // built on the first non-null getLayoutId call, not when this class loads.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    // The null test comes before unboxing; unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a BR variable id for the runtime. No binding of this module notifies BR ids, so no id is
   * one of ours: null lets the runtime ask the dependency mappers.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Because it is a separate nested class, its table is built only when getLayoutId first reads
   * it; its 41 keys are exactly the tag strings the switch cases accept.
   */
  private static class LayoutTagMap {
    /**
     * Initial capacity 41 becomes a 64-slot table with a resize threshold of 48 under the default
     * 0.75 load factor, so all 41 entries fit without rehashing.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(41);

    static {
      // Keys are literal root-view tags and values are R.layout ids. A tag here must match the
      // literal in its switch case exactly, or a root view carrying this tag gets
      // IllegalArgumentException from getDataBinder.
      tagToLayoutId.put("layout/activity_about_0", com.jalbelio.lamp.R.layout.activity_about);
      tagToLayoutId.put("layout/activity_about_v2_0", com.jalbelio.lamp.R.layout.activity_about_v2);
      tagToLayoutId.put("layout/activity_account_info_0", com.jalbelio.lamp.R.layout.activity_account_info);
      tagToLayoutId.put("layout/activity_apply_cancellation_0", com.jalbelio.lamp.R.layout.activity_apply_cancellation);
      tagToLayoutId.put("layout/activity_bind_email_0", com.jalbelio.lamp.R.layout.activity_bind_email);
      tagToLayoutId.put("layout/activity_buy_record_0", com.jalbelio.lamp.R.layout.activity_buy_record);
      tagToLayoutId.put("layout/activity_confirm_cancellation_0", com.jalbelio.lamp.R.layout.activity_confirm_cancellation);
      tagToLayoutId.put("layout/activity_edit_app_0", com.jalbelio.lamp.R.layout.activity_edit_app);
      tagToLayoutId.put("layout/activity_forgetpassword_0", com.jalbelio.lamp.R.layout.activity_forgetpassword);
      tagToLayoutId.put("layout/activity_line_0", com.jalbelio.lamp.R.layout.activity_line);
      tagToLayoutId.put("layout/activity_login_0", com.jalbelio.lamp.R.layout.activity_login);
      tagToLayoutId.put("layout/activity_main_0", com.jalbelio.lamp.R.layout.activity_main);
      tagToLayoutId.put("layout/activity_message_0", com.jalbelio.lamp.R.layout.activity_message);
      tagToLayoutId.put("layout/activity_modify_password_0", com.jalbelio.lamp.R.layout.activity_modify_password);
      tagToLayoutId.put("layout/activity_real_face_0", com.jalbelio.lamp.R.layout.activity_real_face);
      tagToLayoutId.put("layout/activity_regist_0", com.jalbelio.lamp.R.layout.activity_regist);
      tagToLayoutId.put("layout/activity_spee_mode_0", com.jalbelio.lamp.R.layout.activity_spee_mode);
      tagToLayoutId.put("layout/activity_start_0", com.jalbelio.lamp.R.layout.activity_start);
      tagToLayoutId.put("layout/activity_web_0", com.jalbelio.lamp.R.layout.activity_web);
      tagToLayoutId.put("layout/dialog_agreement_0", com.jalbelio.lamp.R.layout.dialog_agreement);
      tagToLayoutId.put("layout/dialog_app_update_0", com.jalbelio.lamp.R.layout.dialog_app_update);
      // Key and resource both keep the dialog_exprie spelling used throughout this mapper.
      tagToLayoutId.put("layout/dialog_exprie_0", com.jalbelio.lamp.R.layout.dialog_exprie);
      tagToLayoutId.put("layout/dialog_line_tip_0", com.jalbelio.lamp.R.layout.dialog_line_tip);
      tagToLayoutId.put("layout/dialog_speed_vip_0", com.jalbelio.lamp.R.layout.dialog_speed_vip);
      tagToLayoutId.put("layout/dialog_user_time_0", com.jalbelio.lamp.R.layout.dialog_user_time);
      tagToLayoutId.put("layout/dialog_user_tip_0", com.jalbelio.lamp.R.layout.dialog_user_tip);
      tagToLayoutId.put("layout/dialog_wechat_face_0", com.jalbelio.lamp.R.layout.dialog_wechat_face);
      tagToLayoutId.put("layout/fragment_buy_0", com.jalbelio.lamp.R.layout.fragment_buy);
      tagToLayoutId.put("layout/fragment_global_0", com.jalbelio.lamp.R.layout.fragment_global);
      tagToLayoutId.put("layout/fragment_line_0", com.jalbelio.lamp.R.layout.fragment_line);
      tagToLayoutId.put("layout/fragment_mine_0", com.jalbelio.lamp.R.layout.fragment_mine);
      tagToLayoutId.put("layout/fragment_smart_0", com.jalbelio.lamp.R.layout.fragment_smart);
      tagToLayoutId.put("layout/fragment_speed_0", com.jalbelio.lamp.R.layout.fragment_speed);
      tagToLayoutId.put("layout/item_about_0", com.jalbelio.lamp.R.layout.item_about);
      tagToLayoutId.put("layout/item_buy_record_0", com.jalbelio.lamp.R.layout.item_buy_record);
      tagToLayoutId.put("layout/item_line_0", com.jalbelio.lamp.R.layout.item_line);
      tagToLayoutId.put("layout/item_message_0", com.jalbelio.lamp.R.layout.item_message);
      tagToLayoutId.put("layout/item_mine_0", com.jalbelio.lamp.R.layout.item_mine);
      tagToLayoutId.put("layout/item_smart_0", com.jalbelio.lamp.R.layout.item_smart);
      tagToLayoutId.put("layout/layout_title_view_0", com.jalbelio.lamp.R.layout.layout_title_view);
      // Last of the 41 tag entries, mirroring the final lookup entry and the final switch case.
      tagToLayoutId.put("layout/view_dialog_loading_0", com.jalbelio.lamp.R.layout.view_dialog_loading);
    }
  }
}
