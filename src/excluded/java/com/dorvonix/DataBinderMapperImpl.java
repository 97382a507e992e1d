/*
 * Turns Android layout resource ids and root-view tags into data binding objects for 48 layouts of
 * the app. getDataBinder translates a layout resource id through INTERNAL_LAYOUT_ID_LOOKUP into a
 * local number from 1 to 48. It then checks that the view's tag equals the one string expected for
 * that layout and constructs the matching binding implementation. getLayoutId runs the other way,
 * from a tag string to the resource id through InnerLayoutIdLookup, and convertBrIdToString maps a
 * small variable id to its name through InnerBrLookup. All tables are static, filled once in
 * static initializers and only read afterwards, so instances carry no state of their own.
 */
package com.dorvonix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.databinding.ActivityFxBindingImpl;
import com.dorvonix.databinding.ActivityLoginBindingImpl;
import com.dorvonix.databinding.ActivityMainMenuBindingImpl;
import com.dorvonix.databinding.ActivitySceneEditorBindingImpl;
import com.dorvonix.databinding.AlertDialogCustomEdittextBindingImpl;
import com.dorvonix.databinding.AppBarMainMenuBindingImpl;
import com.dorvonix.databinding.ContentMainMenuBindingImpl;
import com.dorvonix.databinding.CustomTabBindingImpl;
import com.dorvonix.databinding.CustomToolbarLayoutBindingImpl;
import com.dorvonix.databinding.DeviceItemBindingImpl;
import com.dorvonix.databinding.EffectGalleryBindingImpl;
import com.dorvonix.databinding.EffectGalleryFramebufferBindingImpl;
import com.dorvonix.databinding.EffectGalleryFxWizardBindingImpl;
import com.dorvonix.databinding.EffectGalleryOpenglBindingImpl;
import com.dorvonix.databinding.FragmentChooseMappingBindingImpl;
import com.dorvonix.databinding.FragmentChooseSceneTypeBindingImpl;
import com.dorvonix.databinding.FragmentControlCenterBindingImpl;
import com.dorvonix.databinding.FragmentDetailBindingImpl;
import com.dorvonix.databinding.FragmentDeviceGroupInfoBindingImpl;
import com.dorvonix.databinding.FragmentDeviceInfoBindingImpl;
import com.dorvonix.databinding.FragmentEffectsPlaylistRecyclerBindingImpl;
import com.dorvonix.databinding.FragmentGalleryBindingImpl;
import com.dorvonix.databinding.FragmentGalleryTabBindingImpl;
import com.dorvonix.databinding.FragmentHorizontalGalleryBindingImpl;
import com.dorvonix.databinding.FragmentInputDialogBindingImpl;
import com.dorvonix.databinding.FragmentLayoutBindingImpl;
import com.dorvonix.databinding.FragmentListDialogBindingImpl;
import com.dorvonix.databinding.FragmentLoginBindingImpl;
import com.dorvonix.databinding.FragmentLoginOrRegisterBindingImpl;
import com.dorvonix.databinding.FragmentLoginUpdatesBindingImpl;
import com.dorvonix.databinding.FragmentMappingLayoutBindingImpl;
import com.dorvonix.databinding.FragmentMappingTipsV2BindingImpl;
import com.dorvonix.databinding.FragmentOnlineStoreBindingImpl;
import com.dorvonix.databinding.FragmentOnlineStoreItemBindingImpl;
import com.dorvonix.databinding.FragmentPlaylistV2BindingImpl;
import com.dorvonix.databinding.FragmentProgressDialogBindingImpl;
import com.dorvonix.databinding.FragmentRegisterBindingImpl;
import com.dorvonix.databinding.FragmentSaveEffectDialogBindingImpl;
import com.dorvonix.databinding.FragmentTimerDialogBindingImpl;
import com.dorvonix.databinding.FragmentTitleDialogBindingImpl;
import com.dorvonix.databinding.ItemDeviceBindingImpl;
import com.dorvonix.databinding.SdCustomToolbarLayoutBindingImpl;
import com.dorvonix.databinding.ToolbarBindingImpl;
import com.dorvonix.databinding.ViewEditLayoutBindingImpl;
import com.dorvonix.databinding.ViewFxLayoutBindingImpl;
import com.dorvonix.databinding.ViewHolderAddEffectPlaylistBindingImpl;
import com.dorvonix.databinding.ViewHolderEffectPlaylistBindingImpl;
import com.dorvonix.databinding.ViewHolderListDialogItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout appears in four places that must agree: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case with its tag string in the single-view getDataBinder, and an
 * entry in InnerLayoutIdLookup. Adding or renaming a layout means touching all four, or a lookup
 * in one direction will miss it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local ids run densely from 1 to 48 and never use 0. SparseIntArray.get returns 0 for an
   * absent key, and getDataBinder treats any value not above 0 as a layout this mapper does not
   * own.
   */
  private static final int LAYOUT_ACTIVITYFX = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYMAINMENU = 3;

  private static final int LAYOUT_ACTIVITYSCENEEDITOR = 4;

  private static final int LAYOUT_ALERTDIALOGCUSTOMEDITTEXT = 5;

  private static final int LAYOUT_APPBARMAINMENU = 6;

  private static final int LAYOUT_CONTENTMAINMENU = 7;

  private static final int LAYOUT_CUSTOMTAB = 8;

  private static final int LAYOUT_CUSTOMTOOLBARLAYOUT = 9;

  private static final int LAYOUT_DEVICEITEM = 10;

  private static final int LAYOUT_EFFECTGALLERY = 11;

  private static final int LAYOUT_EFFECTGALLERYFRAMEBUFFER = 12;

  private static final int LAYOUT_EFFECTGALLERYFXWIZARD = 13;

  private static final int LAYOUT_EFFECTGALLERYOPENGL = 14;

  private static final int LAYOUT_FRAGMENTCHOOSEMAPPING = 15;

  private static final int LAYOUT_FRAGMENTCHOOSESCENETYPE = 16;

  private static final int LAYOUT_FRAGMENTCONTROLCENTER = 17;

  private static final int LAYOUT_FRAGMENTDETAIL = 18;

  private static final int LAYOUT_FRAGMENTDEVICEGROUPINFO = 19;

  private static final int LAYOUT_FRAGMENTDEVICEINFO = 20;

  private static final int LAYOUT_FRAGMENTEFFECTSPLAYLISTRECYCLER = 21;

  private static final int LAYOUT_FRAGMENTGALLERY = 22;

  private static final int LAYOUT_FRAGMENTGALLERYTAB = 23;

  private static final int LAYOUT_FRAGMENTHORIZONTALGALLERY = 24;

  private static final int LAYOUT_FRAGMENTINPUTDIALOG = 25;

  private static final int LAYOUT_FRAGMENTLAYOUT = 26;

  private static final int LAYOUT_FRAGMENTLISTDIALOG = 27;

  private static final int LAYOUT_FRAGMENTLOGIN = 28;

  private static final int LAYOUT_FRAGMENTLOGINORREGISTER = 29;

  private static final int LAYOUT_FRAGMENTLOGINUPDATES = 30;

  private static final int LAYOUT_FRAGMENTMAPPINGLAYOUT = 31;

  private static final int LAYOUT_FRAGMENTMAPPINGTIPSV2 = 32;

  private static final int LAYOUT_FRAGMENTONLINESTORE = 33;

  private static final int LAYOUT_FRAGMENTONLINESTOREITEM = 34;

  private static final int LAYOUT_FRAGMENTPLAYLISTV2 = 35;

  private static final int LAYOUT_FRAGMENTPROGRESSDIALOG = 36;

  private static final int LAYOUT_FRAGMENTREGISTER = 37;

  private static final int LAYOUT_FRAGMENTSAVEEFFECTDIALOG = 38;

  private static final int LAYOUT_FRAGMENTTIMERDIALOG = 39;

  private static final int LAYOUT_FRAGMENTTITLEDIALOG = 40;

  private static final int LAYOUT_ITEMDEVICE = 41;

  private static final int LAYOUT_SDCUSTOMTOOLBARLAYOUT = 42;

  private static final int LAYOUT_TOOLBAR = 43;

  private static final int LAYOUT_VIEWEDITLAYOUT = 44;

  private static final int LAYOUT_VIEWFXLAYOUT = 45;

  private static final int LAYOUT_VIEWHOLDERADDEFFECTPLAYLIST = 46;

  private static final int LAYOUT_VIEWHOLDEREFFECTPLAYLIST = 47;

  /**
   * This is the highest local id. It equals the capacity passed to INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup, so each table holds exactly one entry per constant.
   */
  private static final int LAYOUT_VIEWHOLDERLISTDIALOGITEM = 48;

  /**
   * Keyed by R.layout resource id and valued by the local constant, so the switch in getDataBinder
   * branches on the small numbers 1 to 48. SparseIntArray keeps the int keys unboxed and answers
   * get with 0 for an unknown id. The initial capacity of 48 matches the entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Runs once when the class is initialized, before any method can read the table. Each resource
    // id gets exactly one local constant, and a repeated key would replace the earlier mapping
    // rather than fail.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.activity_fx, LAYOUT_ACTIVITYFX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.activity_main_menu, LAYOUT_ACTIVITYMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.activity_scene_editor, LAYOUT_ACTIVITYSCENEEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.alert_dialog_custom_edittext, LAYOUT_ALERTDIALOGCUSTOMEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.app_bar_main_menu, LAYOUT_APPBARMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.content_main_menu, LAYOUT_CONTENTMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.custom_tab, LAYOUT_CUSTOMTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.custom_toolbar_layout, LAYOUT_CUSTOMTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.device_item, LAYOUT_DEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.effect_gallery, LAYOUT_EFFECTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.effect_gallery_framebuffer, LAYOUT_EFFECTGALLERYFRAMEBUFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.effect_gallery_fx_wizard, LAYOUT_EFFECTGALLERYFXWIZARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.effect_gallery_opengl, LAYOUT_EFFECTGALLERYOPENGL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_choose_mapping, LAYOUT_FRAGMENTCHOOSEMAPPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_choose_scene_type, LAYOUT_FRAGMENTCHOOSESCENETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_control_center, LAYOUT_FRAGMENTCONTROLCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_device_group_info, LAYOUT_FRAGMENTDEVICEGROUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_device_info, LAYOUT_FRAGMENTDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_effects_playlist_recycler, LAYOUT_FRAGMENTEFFECTSPLAYLISTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_gallery_tab, LAYOUT_FRAGMENTGALLERYTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_horizontal_gallery, LAYOUT_FRAGMENTHORIZONTALGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_input_dialog, LAYOUT_FRAGMENTINPUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_layout, LAYOUT_FRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_list_dialog, LAYOUT_FRAGMENTLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_login_or_register, LAYOUT_FRAGMENTLOGINORREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_login_updates, LAYOUT_FRAGMENTLOGINUPDATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_mapping_layout, LAYOUT_FRAGMENTMAPPINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_mapping_tips_v2, LAYOUT_FRAGMENTMAPPINGTIPSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_online_store, LAYOUT_FRAGMENTONLINESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_online_store_item, LAYOUT_FRAGMENTONLINESTOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_playlist_v2, LAYOUT_FRAGMENTPLAYLISTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_progress_dialog, LAYOUT_FRAGMENTPROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_save_effect_dialog, LAYOUT_FRAGMENTSAVEEFFECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_timer_dialog, LAYOUT_FRAGMENTTIMERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.fragment_title_dialog, LAYOUT_FRAGMENTTITLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.sd_custom_toolbar_layout, LAYOUT_SDCUSTOMTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.view_edit_layout, LAYOUT_VIEWEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.view_fx_layout, LAYOUT_VIEWFXLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.view_holder_add_effect_playlist, LAYOUT_VIEWHOLDERADDEFFECTPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.view_holder_effect_playlist, LAYOUT_VIEWHOLDEREFFECTPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorvonix.R.layout.view_holder_list_dialog_item, LAYOUT_VIEWHOLDERLISTDIALOGITEM);
  }

  /**
   * Returns the other mappers to be consulted alongside this one; here that is a single mapper
   * from the base adapters library, and the list capacity of 1 matches that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is built on each call; nothing in this class caches it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The result is built in three steps. The resource id is turned into a local constant, then the
   * root view's tag is required and compared with the one tag string that layout accepts, and only
   * on a match is the binding constructed from the component and view. Unknown ids give null,
   * while a known id with a missing or wrong tag throws, so "not a layout of this mapper" stays
   * distinct from "wrong view for this layout".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id absent from the table, get returns 0, which skips straight to the null at the end.
    // For example, R.layout.fragment_login yields 28, LAYOUT_FRAGMENTLOGIN.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value is between 1 and 48, so a result of 0 can only mean the id was not found.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this mapper, so a view passed with
      // an unrelated id is never inspected.
      final Object tag = view.getTag();
      // A known layout whose view has no tag fails here with a RuntimeException. It never reaches
      // the switch, where every comparison would fail with the less specific tag message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 48 constants have a case, and each case either returns or throws. Whenever
      // localizedLayoutId is above 0, control never leaves the switch normally and never reaches
      // the null below.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFX: {
          // The literal is the receiver of equals, so a tag that is not a String compares false
          // and lands on the exception. Tags must match exactly, including the "layout/" prefix,
          // the "_0" suffix and letter case.
          if ("layout/activity_fx_0".equals(tag)) {
            return new ActivityFxBindingImpl(component, view);
          }
          // The message carries the received tag, which points to a view that came from a
          // different layout than the id claims. The mismatch is reported here instead of binding
          // the wrong class.
          throw new IllegalArgumentException("The tag for activity_fx is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINMENU: {
          if ("layout/activity_main_menu_0".equals(tag)) {
            return new ActivityMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCENEEDITOR: {
          if ("layout/activity_scene_editor_0".equals(tag)) {
            return new ActivitySceneEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGCUSTOMEDITTEXT: {
          if ("layout/alert_dialog_custom_edittext_0".equals(tag)) {
            return new AlertDialogCustomEdittextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_custom_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMAINMENU: {
          if ("layout/app_bar_main_menu_0".equals(tag)) {
            return new AppBarMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAINMENU: {
          if ("layout/content_main_menu_0".equals(tag)) {
            return new ContentMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTAB: {
          if ("layout/custom_tab_0".equals(tag)) {
            return new CustomTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTOOLBARLAYOUT: {
          if ("layout/custom_toolbar_layout_0".equals(tag)) {
            return new CustomToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEITEM: {
          if ("layout/device_item_0".equals(tag)) {
            return new DeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_item is invalid. Received: " + tag);
        }
        // Example: R.layout.effect_gallery maps to 11, and a view tagged "layout/effect_gallery_0"
        // gives an EffectGalleryBindingImpl. A view tagged "layout/effect_gallery_opengl_0" passed
        // with the same id throws, because tags are compared whole, not by prefix.
        case  LAYOUT_EFFECTGALLERY: {
          if ("layout/effect_gallery_0".equals(tag)) {
            return new EffectGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for effect_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_EFFECTGALLERYFRAMEBUFFER: {
          if ("layout/effect_gallery_framebuffer_0".equals(tag)) {
            return new EffectGalleryFramebufferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for effect_gallery_framebuffer is invalid. Received: " + tag);
        }
        case  LAYOUT_EFFECTGALLERYFXWIZARD: {
          if ("layout/effect_gallery_fx_wizard_0".equals(tag)) {
            return new EffectGalleryFxWizardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for effect_gallery_fx_wizard is invalid. Received: " + tag);
        }
        case  LAYOUT_EFFECTGALLERYOPENGL: {
          if ("layout/effect_gallery_opengl_0".equals(tag)) {
            return new EffectGalleryOpenglBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for effect_gallery_opengl is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEMAPPING: {
          if ("layout/fragment_choose_mapping_0".equals(tag)) {
            return new FragmentChooseMappingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_mapping is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSESCENETYPE: {
          if ("layout/fragment_choose_scene_type_0".equals(tag)) {
            return new FragmentChooseSceneTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_scene_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTROLCENTER: {
          if ("layout/fragment_control_center_0".equals(tag)) {
            return new FragmentControlCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if ("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEGROUPINFO: {
          if ("layout/fragment_device_group_info_0".equals(tag)) {
            return new FragmentDeviceGroupInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_group_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEINFO: {
          if ("layout/fragment_device_info_0".equals(tag)) {
            return new FragmentDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEFFECTSPLAYLISTRECYCLER: {
          if ("layout/fragment_effects_playlist_recycler_0".equals(tag)) {
            return new FragmentEffectsPlaylistRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_effects_playlist_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERYTAB: {
          if ("layout/fragment_gallery_tab_0".equals(tag)) {
            return new FragmentGalleryTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHORIZONTALGALLERY: {
          if ("layout/fragment_horizontal_gallery_0".equals(tag)) {
            return new FragmentHorizontalGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_horizontal_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTDIALOG: {
          if ("layout/fragment_input_dialog_0".equals(tag)) {
            return new FragmentInputDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAYOUT: {
          if ("layout/fragment_layout_0".equals(tag)) {
            return new FragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTDIALOG: {
          if ("layout/fragment_list_dialog_0".equals(tag)) {
            return new FragmentListDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINORREGISTER: {
          if ("layout/fragment_login_or_register_0".equals(tag)) {
            return new FragmentLoginOrRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_or_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINUPDATES: {
          if ("layout/fragment_login_updates_0".equals(tag)) {
            return new FragmentLoginUpdatesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_updates is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPPINGLAYOUT: {
          if ("layout/fragment_mapping_layout_0".equals(tag)) {
            return new FragmentMappingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mapping_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPPINGTIPSV2: {
          if ("layout/fragment_mapping_tips_v2_0".equals(tag)) {
            return new FragmentMappingTipsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mapping_tips_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLINESTORE: {
          if ("layout/fragment_online_store_0".equals(tag)) {
            return new FragmentOnlineStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_store is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLINESTOREITEM: {
          if ("layout/fragment_online_store_item_0".equals(tag)) {
            return new FragmentOnlineStoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_store_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLISTV2: {
          if ("layout/fragment_playlist_v2_0".equals(tag)) {
            return new FragmentPlaylistV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRESSDIALOG: {
          if ("layout/fragment_progress_dialog_0".equals(tag)) {
            return new FragmentProgressDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_progress_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEEFFECTDIALOG: {
          if ("layout/fragment_save_effect_dialog_0".equals(tag)) {
            return new FragmentSaveEffectDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_effect_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMERDIALOG: {
          if ("layout/fragment_timer_dialog_0".equals(tag)) {
            return new FragmentTimerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timer_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTITLEDIALOG: {
          if ("layout/fragment_title_dialog_0".equals(tag)) {
            return new FragmentTitleDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_title_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICE: {
          if ("layout/item_device_0".equals(tag)) {
            return new ItemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_SDCUSTOMTOOLBARLAYOUT: {
          if ("layout/sd_custom_toolbar_layout_0".equals(tag)) {
            return new SdCustomToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sd_custom_toolbar_layout is invalid. Received: " + tag);
        }
        // "layout/toolbar_0" is a different string from "layout/custom_toolbar_layout_0" and
        // "layout/sd_custom_toolbar_layout_0". Only exact equality keeps these three toolbar
        // layouts apart.
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEDITLAYOUT: {
          if ("layout/view_edit_layout_0".equals(tag)) {
            return new ViewEditLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFXLAYOUT: {
          if ("layout/view_fx_layout_0".equals(tag)) {
            return new ViewFxLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fx_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERADDEFFECTPLAYLIST: {
          if ("layout/view_holder_add_effect_playlist_0".equals(tag)) {
            return new ViewHolderAddEffectPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_add_effect_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDEREFFECTPLAYLIST: {
          if ("layout/view_holder_effect_playlist_0".equals(tag)) {
            return new ViewHolderEffectPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_effect_playlist is invalid. Received: " + tag);
        }
        // This is the last case, for local id 48. Another layout would need a constant above 48, a
        // case after this one and the matching entries in both tables.
        case  LAYOUT_VIEWHOLDERLISTDIALOGITEM: {
          if ("layout/view_holder_list_dialog_item_0".equals(tag)) {
            return new ViewHolderListDialogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_list_dialog_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP; null marks the id as
    // not handled by this mapper.
    return null;
  }

  /**
   * Reverse lookup from a view tag to its layout resource id. A null tag and any tag missing from
   * the table both give 0, which is never a valid Android resource id, so 0 reliably means
   * unknown. Example: "layout/view_fx_layout_0" returns R.layout.view_fx_layout, while
   * "layout/view_fx_layout_1" returns 0, since only the "_0" tags are registered.
   */
  @Override
  public int getLayoutId(String tag) {
    // A HashMap lookup with null would also end in 0, but answering null here avoids loading
    // InnerLayoutIdLookup for it.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.layoutIdsByTag initializes that nested class on first use. The
    // 48-entry map is therefore built only when a tag lookup first happens, not when this mapper
    // is loaded.
    Integer tmpVal = InnerLayoutIdLookup.layoutIdsByTag.get(tag);
    // The null check must come before unboxing; returning tmpVal directly for a missing tag would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout given as several root views. It returns null for a null or empty array
   * and for ids outside the table. For a known id only the tag of view[0] is read, and a missing
   * tag throws. No binding is constructed on any path, so every call that does not throw returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Guards the view[0] access below; without it, an empty array would throw
    // ArrayIndexOutOfBoundsException and a null array NullPointerException.
    if(view == null || view.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: 0 for an unknown id skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is inspected; tags from view[1] onward are never read.
      final Object tag = view[0].getTag();
      // As in the single-view path, a known layout with an untagged first view is an error rather
      // than a null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a variable id to its name through InnerBrLookup, and the first call initializes that
   * nested class. SparseArray.get returns null for ids outside 0 to 3, so convertBrIdToString(2)
   * gives "model" and convertBrIdToString(7) gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.brNamesById.get(localId);
  }

  /**
   * Nested holder, so the name table is built on the first use of convertBrIdToString rather than
   * when the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Four ids, 0 to 3, match the initial capacity of 4.
     */
    static final SparseArray<String> brNamesById = new SparseArray<String>(4);

    static {
      // Ids are dense from 0. After "_all" at 0, the names effectId, model and vm follow in
      // alphabetical order at 1, 2 and 3.
      brNamesById.put(0, "_all");
      brNamesById.put(1, "effectId");
      brNamesById.put(2, "model");
      brNamesById.put(3, "vm");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the one tag string a case accepts, and
   * each value is a resource id that INTERNAL_LAYOUT_ID_LOOKUP maps back to that same case. The
   * capacity of 48 is rounded up to a 64-slot table, whose 0.75 load threshold of 48 holds all 48
   * entries without resizing.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(48);

    static {
      // Round trip example: getLayoutId("layout/activity_fx_0") returns R.layout.activity_fx,
      // which INTERNAL_LAYOUT_ID_LOOKUP turns into 1. getDataBinder with a view carrying that tag
      // then builds an ActivityFxBindingImpl. A key here that differed from its case's literal
      // would make the two directions disagree.
      layoutIdsByTag.put("layout/activity_fx_0", com.dorvonix.R.layout.activity_fx);
      layoutIdsByTag.put("layout/activity_login_0", com.dorvonix.R.layout.activity_login);
      layoutIdsByTag.put("layout/activity_main_menu_0", com.dorvonix.R.layout.activity_main_menu);
      layoutIdsByTag.put("layout/activity_scene_editor_0", com.dorvonix.R.layout.activity_scene_editor);
      layoutIdsByTag.put("layout/alert_dialog_custom_edittext_0", com.dorvonix.R.layout.alert_dialog_custom_edittext);
      layoutIdsByTag.put("layout/app_bar_main_menu_0", com.dorvonix.R.layout.app_bar_main_menu);
      layoutIdsByTag.put("layout/content_main_menu_0", com.dorvonix.R.layout.content_main_menu);
      layoutIdsByTag.put("layout/custom_tab_0", com.dorvonix.R.layout.custom_tab);
      layoutIdsByTag.put("layout/custom_toolbar_layout_0", com.dorvonix.R.layout.custom_toolbar_layout);
      layoutIdsByTag.put("layout/device_item_0", com.dorvonix.R.layout.device_item);
      layoutIdsByTag.put("layout/effect_gallery_0", com.dorvonix.R.layout.effect_gallery);
      layoutIdsByTag.put("layout/effect_gallery_framebuffer_0", com.dorvonix.R.layout.effect_gallery_framebuffer);
      layoutIdsByTag.put("layout/effect_gallery_fx_wizard_0", com.dorvonix.R.layout.effect_gallery_fx_wizard);
      layoutIdsByTag.put("layout/effect_gallery_opengl_0", com.dorvonix.R.layout.effect_gallery_opengl);
      layoutIdsByTag.put("layout/fragment_choose_mapping_0", com.dorvonix.R.layout.fragment_choose_mapping);
      layoutIdsByTag.put("layout/fragment_choose_scene_type_0", com.dorvonix.R.layout.fragment_choose_scene_type);
      layoutIdsByTag.put("layout/fragment_control_center_0", com.dorvonix.R.layout.fragment_control_center);
      layoutIdsByTag.put("layout/fragment_detail_0", com.dorvonix.R.layout.fragment_detail);
      layoutIdsByTag.put("layout/fragment_device_group_info_0", com.dorvonix.R.layout.fragment_device_group_info);
      layoutIdsByTag.put("layout/fragment_device_info_0", com.dorvonix.R.layout.fragment_device_info);
      layoutIdsByTag.put("layout/fragment_effects_playlist_recycler_0", com.dorvonix.R.layout.fragment_effects_playlist_recycler);
      layoutIdsByTag.put("layout/fragment_gallery_0", com.dorvonix.R.layout.fragment_gallery);
      layoutIdsByTag.put("layout/fragment_gallery_tab_0", com.dorvonix.R.layout.fragment_gallery_tab);
      layoutIdsByTag.put("layout/fragment_horizontal_gallery_0", com.dorvonix.R.layout.fragment_horizontal_gallery);
      layoutIdsByTag.put("layout/fragment_input_dialog_0", com.dorvonix.R.layout.fragment_input_dialog);
      layoutIdsByTag.put("layout/fragment_layout_0", com.dorvonix.R.layout.fragment_layout);
      layoutIdsByTag.put("layout/fragment_list_dialog_0", com.dorvonix.R.layout.fragment_list_dialog);
      layoutIdsByTag.put("layout/fragment_login_0", com.dorvonix.R.layout.fragment_login);
      layoutIdsByTag.put("layout/fragment_login_or_register_0", com.dorvonix.R.layout.fragment_login_or_register);
      layoutIdsByTag.put("layout/fragment_login_updates_0", com.dorvonix.R.layout.fragment_login_updates);
      layoutIdsByTag.put("layout/fragment_mapping_layout_0", com.dorvonix.R.layout.fragment_mapping_layout);
      layoutIdsByTag.put("layout/fragment_mapping_tips_v2_0", com.dorvonix.R.layout.fragment_mapping_tips_v2);
      layoutIdsByTag.put("layout/fragment_online_store_0", com.dorvonix.R.layout.fragment_online_store);
      layoutIdsByTag.put("layout/fragment_online_store_item_0", com.dorvonix.R.layout.fragment_online_store_item);
      layoutIdsByTag.put("layout/fragment_playlist_v2_0", com.dorvonix.R.layout.fragment_playlist_v2);
      layoutIdsByTag.put("layout/fragment_progress_dialog_0", com.dorvonix.R.layout.fragment_progress_dialog);
      layoutIdsByTag.put("layout/fragment_register_0", com.dorvonix.R.layout.fragment_register);
      layoutIdsByTag.put("layout/fragment_save_effect_dialog_0", com.dorvonix.R.layout.fragment_save_effect_dialog);
      layoutIdsByTag.put("layout/fragment_timer_dialog_0", com.dorvonix.R.layout.fragment_timer_dialog);
      layoutIdsByTag.put("layout/fragment_title_dialog_0", com.dorvonix.R.layout.fragment_title_dialog);
      layoutIdsByTag.put("layout/item_device_0", com.dorvonix.R.layout.item_device);
      layoutIdsByTag.put("layout/sd_custom_toolbar_layout_0", com.dorvonix.R.layout.sd_custom_toolbar_layout);
      layoutIdsByTag.put("layout/toolbar_0", com.dorvonix.R.layout.toolbar);
      layoutIdsByTag.put("layout/view_edit_layout_0", com.dorvonix.R.layout.view_edit_layout);
      layoutIdsByTag.put("layout/view_fx_layout_0", com.dorvonix.R.layout.view_fx_layout);
      layoutIdsByTag.put("layout/view_holder_add_effect_playlist_0", com.dorvonix.R.layout.view_holder_add_effect_playlist);
      layoutIdsByTag.put("layout/view_holder_effect_playlist_0", com.dorvonix.R.layout.view_holder_effect_playlist);
      // Keys are whole tag strings, so a repeated put would replace the earlier resource id
      // instead of failing, and one of the two layouts would become unreachable by tag.
      layoutIdsByTag.put("layout/view_holder_list_dialog_item_0", com.dorvonix.R.layout.view_holder_list_dialog_item);
    }
  }
}
