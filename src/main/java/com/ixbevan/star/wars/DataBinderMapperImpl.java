/*
 * Turns Android layout resource ids into binding objects for the data binding library.
 * getDataBinder looks up the resource id in layoutIds to get a local index from 1 to 97 and
 * requires the root view to carry a tag. It then hands the index to one of two switch methods,
 * split at 50; each case accepts exactly one tag string, builds the matching binding class, or
 * throws. getLayoutId and convertBrIdToString answer the reverse questions from two lookup tables
 * in nested classes, and collectDependencies returns three further mappers for the framework to
 * consult as well. The three tables must stay in step: each tag string in InnerLayoutIdLookup has
 * to equal the string tested in the bind case whose index layoutIds assigns to the same layout.
 */
package com.ixbevan.star.wars;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.app.xp.ad.hammer.R;

import app.binding.ActAccServicesEditBinding;
import app.binding.ActAdAppInfoBinding;
import app.binding.ActAdWarsBinding;
import app.binding.SkipEditorBinding;
import app.binding.ActBaJieCloudBinding;
import app.binding.ActBaJieCloudMngBinding;
import app.binding.ActBaJieManagerBinding;
import app.binding.AdSettingBindingImpl;
import app.binding.AppEditBindingImpl;
import app.binding.ActBaJieTaskManagerBinding;
import app.binding.ActBaJieTaskRuleBinding;
import app.binding.ActBaJieWeChatHBaoRuleBinding;
import app.binding.AdConfigBindingImpl;
import app.binding.DomainEditBindingImpl;
import app.binding.ActBlockViewManagerBinding;
import app.binding.ActBlockViewRuleBinding;
import app.binding.ActCheckPermissionBinding;
import app.binding.ActClearNotificationBinding;
import app.binding.ActCommunityBinding;
import app.binding.ActCoordinateBinding;
import app.binding.ActDirManagerBinding;
import app.binding.ActDirRuleBinding;
import app.binding.ActHomeBinding;
import app.binding.ActHostsAddBinding;
import app.binding.ActHostsManagerBinding;
import app.binding.ActHostsWhitelistBinding;
import app.binding.ActIfwRuleBinding;
import app.binding.ActIgnEditBinding;
import app.binding.ActIgnMngrBinding;
import app.binding.ActLocalHostRulesBinding;
import app.binding.ActLocalHostsListBinding;
import app.binding.ActLoginBinding;
import app.binding.ActMyBinding;
import app.binding.ActReplaceManagerBinding;
import app.binding.ActReplaceRuleBinding;
import app.binding.ActSearchBlockHostsBinding;
import app.binding.ActSearchHostsBinding;
import app.binding.ActSequenceEditBinding;
import app.binding.ActShaProxyBinding;
import app.binding.ActSubscribeBinding;
import app.binding.ActTasksBindingImpl;
import app.binding.ActUrlsManagerBinding;
import app.binding.ActUrlsRuleBinding;
import app.binding.ActUserInfoBinding;
import app.binding.ActVxpLaunchModeBinding;
import app.binding.ActWebDavBackupBinding;
import app.binding.ActWebServerBinding;
import app.binding.ActWhitelistHostsAddBinding;
import app.binding.ActWuKongBinding;
import app.binding.ActWuKongAppBinding;
import app.binding.ActWuKongCloudBinding;
import app.binding.ActWuKongCustomHookEditBinding;
import app.binding.ActWuKongCustomHooksBinding;
import app.binding.ActWuKongDialogHookEditBinding;
import app.binding.ActWuKongHideViewListBinding;
import app.binding.HiddenViewBindingImpl;
import app.binding.ActWuKongManagerBinding;
import app.binding.ActWuKongRuleBinding;
import app.binding.AppGuideItemViewBinding;
import app.binding.FrgIgnEditBinding;
import app.binding.FrgSimpleEditBinding;
import app.binding.RvIvActNameBinding;
import app.binding.RvIvAdAppBinding;
import app.binding.RvIvAppBinding;
import app.binding.RvIvAppCmpBinding;
import app.binding.RvIvBaJieCloudRulesBinding;
import app.binding.RvIvBaJieRulesBinding;
import app.binding.RvIvBaJieStepsBinding;
import app.binding.RvIvBaJieTaskAppBinding;
import app.binding.RvIvBaJieTaskRulesBinding;
import app.binding.RvIvBackupInfoBinding;
import app.binding.RvIvBlockViewRulesBinding;
import app.binding.RvIvCustomHookViewBinding;
import app.binding.RvIvDeviceInfoBinding;
import app.binding.RvIvDialogHookBinding;
import app.binding.RvIvExprAppBinding;
import app.binding.RvIvHideViewBinding;
import app.binding.RvIvIfwAppBinding;
import app.binding.RvIvLocalAppBinding;
import app.binding.RvIvLocalHostDomainBinding;
import app.binding.RvIvLocalHostRulesBinding;
import app.binding.RvIvRecommendAppBinding;
import app.binding.RvIvReplaceRulesBinding;
import app.binding.RvIvRuleTitleBinding;
import app.binding.RvIvSelectAppBinding;
import app.binding.RvIvStatisticBinding;
import app.binding.RvIvSubscribeAppBinding;
import app.binding.RvIvSubscribeInfoBinding;
import app.binding.RvIvTaskMatchViewsBinding;
import app.binding.RvIvUrlRulesBinding;
import app.binding.RvIvUrlRulesCloudBinding;
import app.binding.RvIvWhiteRulesBinding;
import app.binding.RvIvWuKongAdAppBinding;
import app.binding.RvIvWuKongCloudRulesBinding;
import app.binding.RvIvWuKongRulesBinding;
import app.binding.RvIvWuKongShareAppBinding;
import app.binding.RvVmCommunityBinding;

/**
 * Stateless apart from static tables that are filled once at class initialisation and only read
 * afterwards. Every instance therefore behaves the same, and the methods here keep no per-call
 * state between invocations.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Resource ids from R.layout are keys and the local indices 1..97 are values; SparseIntArray.get
   * returns 0 for a key it does not hold, and getDataBinder relies on that 0 to mean the layout is
   * not handled here. The 97 is only an initial capacity matching the number of puts below; the
   * array grows if more are added.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(97);

  // Maps each layout resource to a local index (1..97) used by the bind methods.
  static {
    // Numbering starts at 1, not 0, because 0 is the value get returns for a missing key; an entry
    // stored as 0 would be indistinguishable from an unknown layout and getDataBinder would skip
    // it.
    layoutIds.put(R.layout.act_acc_services_edit, 1);
    layoutIds.put(R.layout.act_ad_app_info, 2);
    layoutIds.put(R.layout.act_ad_wars, 3);
    layoutIds.put(R.layout.act_ba_jie_addition_edit, 4);
    layoutIds.put(R.layout.act_ba_jie_cloud, 5);
    layoutIds.put(R.layout.act_ba_jie_cloud_mng, 6);
    layoutIds.put(R.layout.act_ba_jie_manager, 7);
    layoutIds.put(R.layout.act_ba_jie_rule, 8);
    layoutIds.put(R.layout.act_ba_jie_task_app, 9);
    layoutIds.put(R.layout.act_ba_jie_task_manager, 10);
    layoutIds.put(R.layout.act_ba_jie_task_rule, 11);
    layoutIds.put(R.layout.act_ba_jie_we_chat_h_bao_rule, 12);
    layoutIds.put(R.layout.act_ba_jie_we_chat_login_rule, 13);
    layoutIds.put(R.layout.act_block_hosts_add, 14);
    layoutIds.put(R.layout.act_block_view_manager, 15);
    layoutIds.put(R.layout.act_block_view_rule, 16);
    layoutIds.put(R.layout.act_check_permission, 17);
    layoutIds.put(R.layout.act_clear_notification, 18);
    layoutIds.put(R.layout.act_community, 19);
    layoutIds.put(R.layout.act_coordinate, 20);
    layoutIds.put(R.layout.act_dir_manager, 21);
    layoutIds.put(R.layout.act_dir_rule, 22);
    layoutIds.put(R.layout.act_home, 23);
    layoutIds.put(R.layout.act_hosts_add, 24);
    layoutIds.put(R.layout.act_hosts_manager, 25);
    layoutIds.put(R.layout.act_hosts_whitelist, 26);
    layoutIds.put(R.layout.act_ifw_rule, 27);
    layoutIds.put(R.layout.act_ign_edit, 28);
    layoutIds.put(R.layout.act_ign_mngr, 29);
    layoutIds.put(R.layout.act_local_host_rules, 30);
    layoutIds.put(R.layout.act_local_hosts_list, 31);
    layoutIds.put(R.layout.act_login, 32);
    layoutIds.put(R.layout.act_my, 33);
    layoutIds.put(R.layout.act_replace_manager, 34);
    layoutIds.put(R.layout.act_replace_rule, 35);
    layoutIds.put(R.layout.act_search_block_hosts, 36);
    layoutIds.put(R.layout.act_search_hosts, 37);
    layoutIds.put(R.layout.act_sequence_edit, 38);
    layoutIds.put(R.layout.act_sha_proxy, 39);
    layoutIds.put(R.layout.act_subscribe, 40);
    layoutIds.put(R.layout.act_tasks, 41);
    layoutIds.put(R.layout.act_urls_manager, 42);
    layoutIds.put(R.layout.act_urls_rule, 43);
    layoutIds.put(R.layout.act_user_info, 44);
    layoutIds.put(R.layout.act_vxp_launch_mode, 45);
    layoutIds.put(R.layout.act_web_dav_backup, 46);
    layoutIds.put(R.layout.act_web_server, 47);
    layoutIds.put(R.layout.act_whitelist_hosts_add, 48);
    // Index 50 below is the last one routed to bindFirstGroup, since (50 - 1) / 50 is 0; moving an
    // entry across this boundary also means moving its case to the other bind method.
    layoutIds.put(R.layout.act_wu_kong, 49);
    layoutIds.put(R.layout.act_wu_kong_app, 50);
    // Index 51 is the first one routed to bindSecondGroup: (51 - 1) / 50 is 1, so its case must
    // live in bindSecondGroup and not in bindFirstGroup.
    layoutIds.put(R.layout.act_wu_kong_cloud, 51);
    layoutIds.put(R.layout.act_wu_kong_custom_hook_edit, 52);
    layoutIds.put(R.layout.act_wu_kong_custom_hooks, 53);
    layoutIds.put(R.layout.act_wu_kong_dialog_hook_edit, 54);
    layoutIds.put(R.layout.act_wu_kong_hide_view_list, 55);
    layoutIds.put(R.layout.act_wu_kong_hide_views_edit, 56);
    layoutIds.put(R.layout.act_wu_kong_manager, 57);
    layoutIds.put(R.layout.act_wu_kong_rule, 58);
    layoutIds.put(R.layout.app_guide_item_view, 59);
    layoutIds.put(R.layout.frg_ign_edit, 60);
    layoutIds.put(R.layout.frg_simple_edit, 61);
    layoutIds.put(R.layout.rv_iv_act_name, 62);
    layoutIds.put(R.layout.rv_iv_ad_app, 63);
    layoutIds.put(R.layout.rv_iv_app, 64);
    layoutIds.put(R.layout.rv_iv_app_cmp, 65);
    layoutIds.put(R.layout.rv_iv_ba_jie_cloud_rules, 66);
    layoutIds.put(R.layout.rv_iv_ba_jie_rules, 67);
    layoutIds.put(R.layout.rv_iv_ba_jie_steps, 68);
    layoutIds.put(R.layout.rv_iv_ba_jie_task_app, 69);
    layoutIds.put(R.layout.rv_iv_ba_jie_task_rules, 70);
    layoutIds.put(R.layout.rv_iv_backup_info, 71);
    layoutIds.put(R.layout.rv_iv_block_view_rules, 72);
    layoutIds.put(R.layout.rv_iv_custom_hook_view, 73);
    layoutIds.put(R.layout.rv_iv_device_info, 74);
    layoutIds.put(R.layout.rv_iv_dialog_hook, 75);
    layoutIds.put(R.layout.rv_iv_expr_app, 76);
    layoutIds.put(R.layout.rv_iv_hide_view, 77);
    layoutIds.put(R.layout.rv_iv_ifw_app, 78);
    layoutIds.put(R.layout.rv_iv_local_app, 79);
    layoutIds.put(R.layout.rv_iv_local_host_domain, 80);
    layoutIds.put(R.layout.rv_iv_local_host_rules, 81);
    layoutIds.put(R.layout.rv_iv_recommend_app, 82);
    layoutIds.put(R.layout.rv_iv_replace_rules, 83);
    layoutIds.put(R.layout.rv_iv_rule_title, 84);
    layoutIds.put(R.layout.rv_iv_select_app, 85);
    layoutIds.put(R.layout.rv_iv_statistic, 86);
    layoutIds.put(R.layout.rv_iv_subscribe_app, 87);
    layoutIds.put(R.layout.rv_iv_subscribe_info, 88);
    layoutIds.put(R.layout.rv_iv_task_match_views, 89);
    layoutIds.put(R.layout.rv_iv_url_rules, 90);
    layoutIds.put(R.layout.rv_iv_url_rules_cloud, 91);
    layoutIds.put(R.layout.rv_iv_white_rules, 92);
    layoutIds.put(R.layout.rv_iv_wu_kong_ad_app, 93);
    layoutIds.put(R.layout.rv_iv_wu_kong_cloud_rules, 94);
    layoutIds.put(R.layout.rv_iv_wu_kong_rules, 95);
    layoutIds.put(R.layout.rv_iv_wu_kong_share_app, 96);
    // Index 97 is the highest in use; (97 - 1) / 50 is 1, so the dispatch in getDataBinder never
    // produces a group number above 1 and its two cases cover every stored value. An index of 101
    // or more would give group 2, which that switch does not handle, so it would fall through to
    // null.
    layoutIds.put(R.layout.rv_vm_community, 97);
  }

  /**
   * Builds the binding for local indices 1 through 50. The layoutId parameter here is the local
   * index from layoutIds, not the resource id, and tag is the root view's tag, already known to be
   * non-null. Each case accepts exactly one tag string; any other tag makes it throw, so a layout
   * found in the table never silently yields null from this method.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // The cases are keyed by the local index, so their numbers must match the values stored for
    // each layout in layoutIds, and the tag literal in each case must match the key for that
    // layout in InnerLayoutIdLookup.
    switch (layoutId) {
        case 1: {
          // The literal is the receiver of equals, so a tag of any type is compared without a
          // cast; a tag that is not a String, or a String with another name or another suffix than
          // "_0", fails the test and reaches the throw below.
          if ("layout/act_acc_services_edit_0".equals(tag)) {
            return new ActAccServicesEditBinding(component, view);
          }
          // The message names the layout the index stands for and appends the tag that was
          // actually found, converted through string concatenation, so a mismatch between a view
          // and its layout id can be read straight from the exception.
          throw new IllegalArgumentException("The tag for act_acc_services_edit is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/act_ad_app_info_0".equals(tag)) {
            return new ActAdAppInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ad_app_info is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/act_ad_wars_0".equals(tag)) {
            return new ActAdWarsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ad_wars is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/act_ba_jie_addition_edit_0".equals(tag)) {
            // The class built for act_ba_jie_addition_edit is SkipEditorBinding; its name does not
            // echo the layout name, so cases should be located by index or tag string rather than
            // by class name.
            return new SkipEditorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ba_jie_addition_edit is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/act_ba_jie_cloud_0".equals(tag)) {
            return new ActBaJieCloudBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ba_jie_cloud is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/act_ba_jie_cloud_mng_0".equals(tag)) {
            return new ActBaJieCloudMngBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ba_jie_cloud_mng is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/act_ba_jie_manager_0".equals(tag)) {
            return new ActBaJieManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ba_jie_manager is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/act_ba_jie_rule_0".equals(tag)) {
            // Index 8, act_ba_jie_rule, builds AdSettingBindingImpl, one of several cases here
            // whose class name does not follow the layout name.
            return new AdSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ba_jie_rule is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/act_ba_jie_task_app_0".equals(tag)) {
            // Index 9, act_ba_jie_task_app, builds AppEditBindingImpl; the same mismatch between
            // class and layout name as in case 8.
            return new AppEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ba_jie_task_app is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/act_ba_jie_task_manager_0".equals(tag)) {
            return new ActBaJieTaskManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ba_jie_task_manager is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/act_ba_jie_task_rule_0".equals(tag)) {
            return new ActBaJieTaskRuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ba_jie_task_rule is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/act_ba_jie_we_chat_h_bao_rule_0".equals(tag)) {
            return new ActBaJieWeChatHBaoRuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ba_jie_we_chat_h_bao_rule is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/act_ba_jie_we_chat_login_rule_0".equals(tag)) {
            // Index 13, act_ba_jie_we_chat_login_rule, builds AdConfigBindingImpl, again under a
            // class name unrelated to the layout name.
            return new AdConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ba_jie_we_chat_login_rule is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/act_block_hosts_add_0".equals(tag)) {
            // Index 14, act_block_hosts_add, builds DomainEditBindingImpl rather than a class
            // named after the layout.
            return new DomainEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_block_hosts_add is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/act_block_view_manager_0".equals(tag)) {
            return new ActBlockViewManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_block_view_manager is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/act_block_view_rule_0".equals(tag)) {
            return new ActBlockViewRuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_block_view_rule is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/act_check_permission_0".equals(tag)) {
            return new ActCheckPermissionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_check_permission is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/act_clear_notification_0".equals(tag)) {
            return new ActClearNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_clear_notification is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/act_community_0".equals(tag)) {
            return new ActCommunityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_community is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/act_coordinate_0".equals(tag)) {
            return new ActCoordinateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_coordinate is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/act_dir_manager_0".equals(tag)) {
            return new ActDirManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_dir_manager is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/act_dir_rule_0".equals(tag)) {
            return new ActDirRuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_dir_rule is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/act_home_0".equals(tag)) {
            return new ActHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_home is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/act_hosts_add_0".equals(tag)) {
            return new ActHostsAddBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_hosts_add is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/act_hosts_manager_0".equals(tag)) {
            return new ActHostsManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_hosts_manager is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/act_hosts_whitelist_0".equals(tag)) {
            return new ActHostsWhitelistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_hosts_whitelist is invalid. Received: " + tag);
        }
        case 27: {
          if ("layout/act_ifw_rule_0".equals(tag)) {
            return new ActIfwRuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ifw_rule is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/act_ign_edit_0".equals(tag)) {
            return new ActIgnEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ign_edit is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/act_ign_mngr_0".equals(tag)) {
            return new ActIgnMngrBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_ign_mngr is invalid. Received: " + tag);
        }
        case 30: {
          if ("layout/act_local_host_rules_0".equals(tag)) {
            return new ActLocalHostRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_local_host_rules is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/act_local_hosts_list_0".equals(tag)) {
            return new ActLocalHostsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_local_hosts_list is invalid. Received: " + tag);
        }
        case 32: {
          if ("layout/act_login_0".equals(tag)) {
            return new ActLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_login is invalid. Received: " + tag);
        }
        case 33: {
          if ("layout/act_my_0".equals(tag)) {
            return new ActMyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_my is invalid. Received: " + tag);
        }
        case 34: {
          if ("layout/act_replace_manager_0".equals(tag)) {
            return new ActReplaceManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_replace_manager is invalid. Received: " + tag);
        }
        case 35: {
          if ("layout/act_replace_rule_0".equals(tag)) {
            return new ActReplaceRuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_replace_rule is invalid. Received: " + tag);
        }
        case 36: {
          if ("layout/act_search_block_hosts_0".equals(tag)) {
            return new ActSearchBlockHostsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_search_block_hosts is invalid. Received: " + tag);
        }
        case 37: {
          if ("layout/act_search_hosts_0".equals(tag)) {
            return new ActSearchHostsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_search_hosts is invalid. Received: " + tag);
        }
        case 38: {
          if ("layout/act_sequence_edit_0".equals(tag)) {
            return new ActSequenceEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_sequence_edit is invalid. Received: " + tag);
        }
        case 39: {
          if ("layout/act_sha_proxy_0".equals(tag)) {
            return new ActShaProxyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_sha_proxy is invalid. Received: " + tag);
        }
        case 40: {
          if ("layout/act_subscribe_0".equals(tag)) {
            return new ActSubscribeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_subscribe is invalid. Received: " + tag);
        }
        case 41: {
          if ("layout/act_tasks_0".equals(tag)) {
            // Index 41, act_tasks, builds ActTasksBindingImpl, with an Impl suffix that most other
            // classes in this method lack.
            return new ActTasksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_tasks is invalid. Received: " + tag);
        }
        case 42: {
          if ("layout/act_urls_manager_0".equals(tag)) {
            return new ActUrlsManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_urls_manager is invalid. Received: " + tag);
        }
        case 43: {
          if ("layout/act_urls_rule_0".equals(tag)) {
            return new ActUrlsRuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_urls_rule is invalid. Received: " + tag);
        }
        case 44: {
          if ("layout/act_user_info_0".equals(tag)) {
            return new ActUserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_user_info is invalid. Received: " + tag);
        }
        case 45: {
          if ("layout/act_vxp_launch_mode_0".equals(tag)) {
            return new ActVxpLaunchModeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_vxp_launch_mode is invalid. Received: " + tag);
        }
        case 46: {
          if ("layout/act_web_dav_backup_0".equals(tag)) {
            return new ActWebDavBackupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_web_dav_backup is invalid. Received: " + tag);
        }
        case 47: {
          if ("layout/act_web_server_0".equals(tag)) {
            return new ActWebServerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_web_server is invalid. Received: " + tag);
        }
        case 48: {
          if ("layout/act_whitelist_hosts_add_0".equals(tag)) {
            return new ActWhitelistHostsAddBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_whitelist_hosts_add is invalid. Received: " + tag);
        }
        case 49: {
          if ("layout/act_wu_kong_0".equals(tag)) {
            return new ActWuKongBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wu_kong is invalid. Received: " + tag);
        }
        case 50: {
          if ("layout/act_wu_kong_app_0".equals(tag)) {
            return new ActWuKongAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wu_kong_app is invalid. Received: " + tag);
        }
    }
    // Reached only when the index is outside 1..50. getDataBinder sends only indices whose (index
    // - 1) / 50 is 0 here, which is exactly 1..50, so through that caller this line is not
    // reached.
    return null;
  }

  /**
   * Builds the binding for local indices 51 through 97, with the same contract as bindFirstGroup:
   * the index comes from layoutIds, the tag is non-null, and a wrong tag throws instead of
   * returning null.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // A case added here for a new layout needs a matching index in layoutIds, the same tag string
    // in InnerLayoutIdLookup, and an index whose (index - 1) / 50 equals 1, that is 51 through
    // 100.
    switch (layoutId) {
        case 51: {
          // Tag checks work as in bindFirstGroup: the equals call on the literal tolerates
          // non-String tags and treats them as a mismatch.
          if ("layout/act_wu_kong_cloud_0".equals(tag)) {
            return new ActWuKongCloudBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wu_kong_cloud is invalid. Received: " + tag);
        }
        case 52: {
          if ("layout/act_wu_kong_custom_hook_edit_0".equals(tag)) {
            return new ActWuKongCustomHookEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wu_kong_custom_hook_edit is invalid. Received: " + tag);
        }
        case 53: {
          if ("layout/act_wu_kong_custom_hooks_0".equals(tag)) {
            return new ActWuKongCustomHooksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wu_kong_custom_hooks is invalid. Received: " + tag);
        }
        case 54: {
          if ("layout/act_wu_kong_dialog_hook_edit_0".equals(tag)) {
            return new ActWuKongDialogHookEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wu_kong_dialog_hook_edit is invalid. Received: " + tag);
        }
        case 55: {
          if ("layout/act_wu_kong_hide_view_list_0".equals(tag)) {
            return new ActWuKongHideViewListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wu_kong_hide_view_list is invalid. Received: " + tag);
        }
        case 56: {
          if ("layout/act_wu_kong_hide_views_edit_0".equals(tag)) {
            // Index 56, act_wu_kong_hide_views_edit, builds HiddenViewBindingImpl, a class whose
            // name does not come from the layout name.
            return new HiddenViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wu_kong_hide_views_edit is invalid. Received: " + tag);
        }
        case 57: {
          if ("layout/act_wu_kong_manager_0".equals(tag)) {
            return new ActWuKongManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wu_kong_manager is invalid. Received: " + tag);
        }
        case 58: {
          if ("layout/act_wu_kong_rule_0".equals(tag)) {
            return new ActWuKongRuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_wu_kong_rule is invalid. Received: " + tag);
        }
        case 59: {
          if ("layout/app_guide_item_view_0".equals(tag)) {
            // Index 59 is the first layout here without the "act_" prefix; the method handles
            // every remaining index up to 97, whatever the layout name's prefix.
            return new AppGuideItemViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_guide_item_view is invalid. Received: " + tag);
        }
        case 60: {
          if ("layout/frg_ign_edit_0".equals(tag)) {
            return new FrgIgnEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_ign_edit is invalid. Received: " + tag);
        }
        case 61: {
          if ("layout/frg_simple_edit_0".equals(tag)) {
            return new FrgSimpleEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_simple_edit is invalid. Received: " + tag);
        }
        case 62: {
          if ("layout/rv_iv_act_name_0".equals(tag)) {
            // From index 62 onwards the layouts carry the "rv_" prefix; each is still matched by
            // its full tag string ending in "_0".
            return new RvIvActNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_act_name is invalid. Received: " + tag);
        }
        case 63: {
          if ("layout/rv_iv_ad_app_0".equals(tag)) {
            return new RvIvAdAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ad_app is invalid. Received: " + tag);
        }
        case 64: {
          if ("layout/rv_iv_app_0".equals(tag)) {
            return new RvIvAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_app is invalid. Received: " + tag);
        }
        case 65: {
          if ("layout/rv_iv_app_cmp_0".equals(tag)) {
            return new RvIvAppCmpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_app_cmp is invalid. Received: " + tag);
        }
        case 66: {
          if ("layout/rv_iv_ba_jie_cloud_rules_0".equals(tag)) {
            return new RvIvBaJieCloudRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ba_jie_cloud_rules is invalid. Received: " + tag);
        }
        case 67: {
          if ("layout/rv_iv_ba_jie_rules_0".equals(tag)) {
            return new RvIvBaJieRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ba_jie_rules is invalid. Received: " + tag);
        }
        case 68: {
          if ("layout/rv_iv_ba_jie_steps_0".equals(tag)) {
            return new RvIvBaJieStepsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ba_jie_steps is invalid. Received: " + tag);
        }
        case 69: {
          if ("layout/rv_iv_ba_jie_task_app_0".equals(tag)) {
            return new RvIvBaJieTaskAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ba_jie_task_app is invalid. Received: " + tag);
        }
        case 70: {
          if ("layout/rv_iv_ba_jie_task_rules_0".equals(tag)) {
            return new RvIvBaJieTaskRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ba_jie_task_rules is invalid. Received: " + tag);
        }
        case 71: {
          if ("layout/rv_iv_backup_info_0".equals(tag)) {
            return new RvIvBackupInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_backup_info is invalid. Received: " + tag);
        }
        case 72: {
          if ("layout/rv_iv_block_view_rules_0".equals(tag)) {
            return new RvIvBlockViewRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_block_view_rules is invalid. Received: " + tag);
        }
        case 73: {
          if ("layout/rv_iv_custom_hook_view_0".equals(tag)) {
            return new RvIvCustomHookViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_custom_hook_view is invalid. Received: " + tag);
        }
        case 74: {
          if ("layout/rv_iv_device_info_0".equals(tag)) {
            return new RvIvDeviceInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_device_info is invalid. Received: " + tag);
        }
        case 75: {
          if ("layout/rv_iv_dialog_hook_0".equals(tag)) {
            return new RvIvDialogHookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_dialog_hook is invalid. Received: " + tag);
        }
        case 76: {
          if ("layout/rv_iv_expr_app_0".equals(tag)) {
            return new RvIvExprAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_expr_app is invalid. Received: " + tag);
        }
        case 77: {
          if ("layout/rv_iv_hide_view_0".equals(tag)) {
            return new RvIvHideViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_hide_view is invalid. Received: " + tag);
        }
        case 78: {
          if ("layout/rv_iv_ifw_app_0".equals(tag)) {
            return new RvIvIfwAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ifw_app is invalid. Received: " + tag);
        }
        case 79: {
          if ("layout/rv_iv_local_app_0".equals(tag)) {
            return new RvIvLocalAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_local_app is invalid. Received: " + tag);
        }
        case 80: {
          if ("layout/rv_iv_local_host_domain_0".equals(tag)) {
            return new RvIvLocalHostDomainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_local_host_domain is invalid. Received: " + tag);
        }
        case 81: {
          if ("layout/rv_iv_local_host_rules_0".equals(tag)) {
            return new RvIvLocalHostRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_local_host_rules is invalid. Received: " + tag);
        }
        case 82: {
          if ("layout/rv_iv_recommend_app_0".equals(tag)) {
            return new RvIvRecommendAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_recommend_app is invalid. Received: " + tag);
        }
        case 83: {
          if ("layout/rv_iv_replace_rules_0".equals(tag)) {
            return new RvIvReplaceRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_replace_rules is invalid. Received: " + tag);
        }
        case 84: {
          if ("layout/rv_iv_rule_title_0".equals(tag)) {
            return new RvIvRuleTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_rule_title is invalid. Received: " + tag);
        }
        case 85: {
          if ("layout/rv_iv_select_app_0".equals(tag)) {
            return new RvIvSelectAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_select_app is invalid. Received: " + tag);
        }
        case 86: {
          if ("layout/rv_iv_statistic_0".equals(tag)) {
            return new RvIvStatisticBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_statistic is invalid. Received: " + tag);
        }
        case 87: {
          if ("layout/rv_iv_subscribe_app_0".equals(tag)) {
            return new RvIvSubscribeAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_subscribe_app is invalid. Received: " + tag);
        }
        case 88: {
          if ("layout/rv_iv_subscribe_info_0".equals(tag)) {
            return new RvIvSubscribeInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_subscribe_info is invalid. Received: " + tag);
        }
        case 89: {
          if ("layout/rv_iv_task_match_views_0".equals(tag)) {
            return new RvIvTaskMatchViewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_task_match_views is invalid. Received: " + tag);
        }
        case 90: {
          if ("layout/rv_iv_url_rules_0".equals(tag)) {
            return new RvIvUrlRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_url_rules is invalid. Received: " + tag);
        }
        case 91: {
          if ("layout/rv_iv_url_rules_cloud_0".equals(tag)) {
            return new RvIvUrlRulesCloudBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_url_rules_cloud is invalid. Received: " + tag);
        }
        case 92: {
          if ("layout/rv_iv_white_rules_0".equals(tag)) {
            return new RvIvWhiteRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_white_rules is invalid. Received: " + tag);
        }
        case 93: {
          if ("layout/rv_iv_wu_kong_ad_app_0".equals(tag)) {
            return new RvIvWuKongAdAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_wu_kong_ad_app is invalid. Received: " + tag);
        }
        case 94: {
          if ("layout/rv_iv_wu_kong_cloud_rules_0".equals(tag)) {
            return new RvIvWuKongCloudRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_wu_kong_cloud_rules is invalid. Received: " + tag);
        }
        case 95: {
          if ("layout/rv_iv_wu_kong_rules_0".equals(tag)) {
            return new RvIvWuKongRulesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_wu_kong_rules is invalid. Received: " + tag);
        }
        case 96: {
          if ("layout/rv_iv_wu_kong_share_app_0".equals(tag)) {
            return new RvIvWuKongShareAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_wu_kong_share_app is invalid. Received: " + tag);
        }
        case 97: {
          if ("layout/rv_vm_community_0".equals(tag)) {
            // Index 97, rv_vm_community, is the last case; its tag string must match the final key
            // in InnerLayoutIdLookup.
            return new RvVmCommunityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_vm_community is invalid. Received: " + tag);
        }
    }
    // Reached only for an index outside 51..97; from getDataBinder that would need an index of 98
    // to 100, and layoutIds holds none.
    return null;
  }

  /**
   * Returns a fresh list on each call, holding new instances of three other mappers, so the
   * framework can ask them about layouts and binding ids this class does not list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 equals the number of add calls that follow, so the list never grows while
    // being filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The first dependency comes from the data binding library's own base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second dependency is the mapper class of a separate adapter library package.
    result.add(new com.lorrivex.sunflower.uniqueadapter.library.DataBinderMapperImpl());
    // The third dependency is the mapper of the me.app.skip package; the list keeps the order of
    // these adds.
    result.add(new me.app.skip.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entry point for a single root view: resource id to local index, tag check, then group
   * dispatch. It returns null for layouts absent from layoutIds, throws RuntimeException when such
   * a layout's view has no tag, and throws IllegalArgumentException from the bind methods when the
   * tag does not fit.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not in the table this yields 0; for act_home it yields 23, the index
    // stored in the static block.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive indices are handled; 0 means the layout is unknown here, and control goes
    // straight to the final return null without reading the tag.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled, so views of unrelated
      // layouts are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is rejected before dispatch, so the bind methods can assume a non-null
        // tag; a present but wrong tag fails later with IllegalArgumentException instead.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups indices in blocks of 50: index 1 gives 0, index 50 gives 49 / 50 =
      // 0, index 51 gives 50 / 50 = 1, and index 97 gives 96 / 50 = 1. Subtracting 1 first keeps
      // 50 in the first group; dividing the raw index would send 50 to group 1.
      switch((localizedLayoutId - 1) / 50) {
        case 0:  {
          // The local index is passed on, not the resource id, because the bind methods switch on
          // the values stored in layoutIds.
          return bindFirstGroup(component, view, localizedLayoutId, tag);
        }
        case 1:  {
          // Same call shape as group 0; the bind method does its own tag check and throws on a
          // mismatch.
          return bindSecondGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for unknown layouts, and also if the group switch found no case, which cannot
    // happen for indices from 1 to 97.
    return null;
  }

  /**
   * Reverse of getDataBinder's first step: takes a tag string such as "layout/act_home_0" and
   * returns the matching R.layout id, or 0 when the tag is null or not listed.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first, so a null tag returns 0 without touching the lookup table.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup loads that nested class and runs its static block,
    // so the HashMap is filled only when this method is first called, not when
    // DataBinderMapperImpl loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test guards the unboxing; returning tmpVal directly for an unknown tag would unbox
    // null and throw NullPointerException. For "layout/act_home_0" the value is R.layout.act_home,
    // which layoutIds maps to index 23.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps an integer binding variable id to its name by direct lookup in InnerBrLookup; the first
   * call loads that nested class and fills its table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0..43 yields null and
    // callers must handle it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Variant for layouts inflated as several root views. It returns null in every path; the only
   * observable effect is the RuntimeException thrown when a handled layout's first view has no
   * tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Only verifies that the first view carries a tag; no binding is created for view arrays.
    if(views == null || views.length == 0) {
      // A null or empty array returns before the index lookup, so views[0] below is only read when
      // at least one element exists.
      return null;
    }
    // The same lookup as the single-view overload; an unknown layout returns null without reading
    // any tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements of the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same message and exception type as the single-view overload, so both paths fail alike on
        // an untagged root.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for handled layouts whose first view carries a tag; no
    // case here builds a binding from a view array.
    return null;
  }

  /**
   * Holds the id-to-name table behind convertBrIdToString. As a nested class with a static block,
   * the table is built once, when convertBrIdToString first refers to it.
   */
  private static class InnerBrLookup {
    /**
     * The 44 matches the puts below, ids 0 through 43 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(44);

    static {
      // Id 0 maps to "_all"; the named variables that follow take ids from 1 upwards in
      // alphabetical order of their names.
      sKeys.put(0, "_all");
      // Names are stored exactly as written here, with their capitalisation, and
      // convertBrIdToString returns them unchanged.
      sKeys.put(1, "accessibilityStatus");
      sKeys.put(2, "app");
      sKeys.put(3, "appInfo");
      sKeys.put(4, "backgroundStart");
      sKeys.put(5, "blockHostUrls");
      sKeys.put(6, "config");
      sKeys.put(7, "count");
      sKeys.put(8, "deviceAdminStatus");
      sKeys.put(9, "domain");
      sKeys.put(10, "enableTotal");
      sKeys.put(11, "floatWindows");
      sKeys.put(12, "heightPix");
      sKeys.put(13, "hostInfo");
      sKeys.put(14, "iconIndex");
      sKeys.put(15, "ignoreBatteryOptimization");
      sKeys.put(16, "isActivate");
      sKeys.put(17, "isAdd");
      sKeys.put(18, "isAutoBackup");
      sKeys.put(19, "isEnable");
      sKeys.put(20, "isLogin");
      sKeys.put(21, "isRequiredSAF");
      sKeys.put(22, "isSelected");
      sKeys.put(23, "isShowAutoStart");
      sKeys.put(24, "isShowBackgroundStart");
      sKeys.put(25, "isShowFloatingNotification");
      sKeys.put(26, "isShowIgnoreBatteryOptimization");
      sKeys.put(27, "isShowUseBattery");
      sKeys.put(28, "isVxp");
      sKeys.put(29, "mngType");
      // Ids 30 to 32 carry the three presenter names; like every entry, the id is what a caller
      // passes and the string is what it gets back.
      sKeys.put(30, "onCheckedChangePresenter");
      sKeys.put(31, "onClickPresenter");
      sKeys.put(32, "onLongClickPresenter");
      sKeys.put(33, "openDns");
      sKeys.put(34, "openHttp");
      sKeys.put(35, "pointX");
      sKeys.put(36, "pointY");
      sKeys.put(37, "rule");
      sKeys.put(38, "total");
      sKeys.put(39, "user");
      sKeys.put(40, "userInfo");
      sKeys.put(41, "version");
      // Id 42 maps to "viewModel"; the next put is the final one and the highest id served.
      sKeys.put(42, "viewModel");
      // Id 43 is the largest key; convertBrIdToString(44) or any larger id finds nothing and
      // returns null.
      sKeys.put(43, "widthPix");
    }
  }

  /**
   * Holds the tag-to-resource-id table behind getLayoutId. Its keys must be the same strings the
   * bind cases compare against, one per layout listed in layoutIds.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 97 is an initial capacity matching the puts below; a HashMap grows as needed, so adding
     * a layout needs only a new put here.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(97);

    static {
      // Every key has the form "layout/" plus the layout name plus "_0", the same format each bind
      // case checks. Tracing "layout/act_home_0": getLayoutId returns R.layout.act_home, layoutIds
      // maps that to 23, (23 - 1) / 50 is 0, and bindFirstGroup case 23 builds ActHomeBinding.
      sKeys.put("layout/act_acc_services_edit_0", me.app.xp.ad.hammer.R.layout.act_acc_services_edit);
      sKeys.put("layout/act_ad_app_info_0", me.app.xp.ad.hammer.R.layout.act_ad_app_info);
      sKeys.put("layout/act_ad_wars_0", me.app.xp.ad.hammer.R.layout.act_ad_wars);
      // The key uses the layout name, act_ba_jie_addition_edit, even though its binding class is
      // SkipEditorBinding; the keys here always follow the layout, never the class.
      sKeys.put("layout/act_ba_jie_addition_edit_0", me.app.xp.ad.hammer.R.layout.act_ba_jie_addition_edit);
      sKeys.put("layout/act_ba_jie_cloud_0", me.app.xp.ad.hammer.R.layout.act_ba_jie_cloud);
      sKeys.put("layout/act_ba_jie_cloud_mng_0", me.app.xp.ad.hammer.R.layout.act_ba_jie_cloud_mng);
      sKeys.put("layout/act_ba_jie_manager_0", me.app.xp.ad.hammer.R.layout.act_ba_jie_manager);
      sKeys.put("layout/act_ba_jie_rule_0", me.app.xp.ad.hammer.R.layout.act_ba_jie_rule);
      sKeys.put("layout/act_ba_jie_task_app_0", me.app.xp.ad.hammer.R.layout.act_ba_jie_task_app);
      sKeys.put("layout/act_ba_jie_task_manager_0", me.app.xp.ad.hammer.R.layout.act_ba_jie_task_manager);
      sKeys.put("layout/act_ba_jie_task_rule_0", me.app.xp.ad.hammer.R.layout.act_ba_jie_task_rule);
      sKeys.put("layout/act_ba_jie_we_chat_h_bao_rule_0", me.app.xp.ad.hammer.R.layout.act_ba_jie_we_chat_h_bao_rule);
      sKeys.put("layout/act_ba_jie_we_chat_login_rule_0", me.app.xp.ad.hammer.R.layout.act_ba_jie_we_chat_login_rule);
      sKeys.put("layout/act_block_hosts_add_0", me.app.xp.ad.hammer.R.layout.act_block_hosts_add);
      sKeys.put("layout/act_block_view_manager_0", me.app.xp.ad.hammer.R.layout.act_block_view_manager);
      sKeys.put("layout/act_block_view_rule_0", me.app.xp.ad.hammer.R.layout.act_block_view_rule);
      sKeys.put("layout/act_check_permission_0", me.app.xp.ad.hammer.R.layout.act_check_permission);
      sKeys.put("layout/act_clear_notification_0", me.app.xp.ad.hammer.R.layout.act_clear_notification);
      sKeys.put("layout/act_community_0", me.app.xp.ad.hammer.R.layout.act_community);
      sKeys.put("layout/act_coordinate_0", me.app.xp.ad.hammer.R.layout.act_coordinate);
      sKeys.put("layout/act_dir_manager_0", me.app.xp.ad.hammer.R.layout.act_dir_manager);
      sKeys.put("layout/act_dir_rule_0", me.app.xp.ad.hammer.R.layout.act_dir_rule);
      sKeys.put("layout/act_home_0", me.app.xp.ad.hammer.R.layout.act_home);
      sKeys.put("layout/act_hosts_add_0", me.app.xp.ad.hammer.R.layout.act_hosts_add);
      sKeys.put("layout/act_hosts_manager_0", me.app.xp.ad.hammer.R.layout.act_hosts_manager);
      sKeys.put("layout/act_hosts_whitelist_0", me.app.xp.ad.hammer.R.layout.act_hosts_whitelist);
      sKeys.put("layout/act_ifw_rule_0", me.app.xp.ad.hammer.R.layout.act_ifw_rule);
      sKeys.put("layout/act_ign_edit_0", me.app.xp.ad.hammer.R.layout.act_ign_edit);
      sKeys.put("layout/act_ign_mngr_0", me.app.xp.ad.hammer.R.layout.act_ign_mngr);
      sKeys.put("layout/act_local_host_rules_0", me.app.xp.ad.hammer.R.layout.act_local_host_rules);
      sKeys.put("layout/act_local_hosts_list_0", me.app.xp.ad.hammer.R.layout.act_local_hosts_list);
      sKeys.put("layout/act_login_0", me.app.xp.ad.hammer.R.layout.act_login);
      sKeys.put("layout/act_my_0", me.app.xp.ad.hammer.R.layout.act_my);
      sKeys.put("layout/act_replace_manager_0", me.app.xp.ad.hammer.R.layout.act_replace_manager);
      sKeys.put("layout/act_replace_rule_0", me.app.xp.ad.hammer.R.layout.act_replace_rule);
      sKeys.put("layout/act_search_block_hosts_0", me.app.xp.ad.hammer.R.layout.act_search_block_hosts);
      sKeys.put("layout/act_search_hosts_0", me.app.xp.ad.hammer.R.layout.act_search_hosts);
      sKeys.put("layout/act_sequence_edit_0", me.app.xp.ad.hammer.R.layout.act_sequence_edit);
      sKeys.put("layout/act_sha_proxy_0", me.app.xp.ad.hammer.R.layout.act_sha_proxy);
      sKeys.put("layout/act_subscribe_0", me.app.xp.ad.hammer.R.layout.act_subscribe);
      sKeys.put("layout/act_tasks_0", me.app.xp.ad.hammer.R.layout.act_tasks);
      sKeys.put("layout/act_urls_manager_0", me.app.xp.ad.hammer.R.layout.act_urls_manager);
      sKeys.put("layout/act_urls_rule_0", me.app.xp.ad.hammer.R.layout.act_urls_rule);
      sKeys.put("layout/act_user_info_0", me.app.xp.ad.hammer.R.layout.act_user_info);
      sKeys.put("layout/act_vxp_launch_mode_0", me.app.xp.ad.hammer.R.layout.act_vxp_launch_mode);
      sKeys.put("layout/act_web_dav_backup_0", me.app.xp.ad.hammer.R.layout.act_web_dav_backup);
      sKeys.put("layout/act_web_server_0", me.app.xp.ad.hammer.R.layout.act_web_server);
      sKeys.put("layout/act_whitelist_hosts_add_0", me.app.xp.ad.hammer.R.layout.act_whitelist_hosts_add);
      sKeys.put("layout/act_wu_kong_0", me.app.xp.ad.hammer.R.layout.act_wu_kong);
      sKeys.put("layout/act_wu_kong_app_0", me.app.xp.ad.hammer.R.layout.act_wu_kong_app);
      // "layout/act_wu_kong_cloud_0" resolves to the layout that layoutIds numbers 51, so a view
      // with this tag is built by bindSecondGroup, not bindFirstGroup.
      sKeys.put("layout/act_wu_kong_cloud_0", me.app.xp.ad.hammer.R.layout.act_wu_kong_cloud);
      sKeys.put("layout/act_wu_kong_custom_hook_edit_0", me.app.xp.ad.hammer.R.layout.act_wu_kong_custom_hook_edit);
      sKeys.put("layout/act_wu_kong_custom_hooks_0", me.app.xp.ad.hammer.R.layout.act_wu_kong_custom_hooks);
      sKeys.put("layout/act_wu_kong_dialog_hook_edit_0", me.app.xp.ad.hammer.R.layout.act_wu_kong_dialog_hook_edit);
      sKeys.put("layout/act_wu_kong_hide_view_list_0", me.app.xp.ad.hammer.R.layout.act_wu_kong_hide_view_list);
      // This tag's layout is numbered 56 and builds HiddenViewBindingImpl; the tag itself still
      // uses the layout name act_wu_kong_hide_views_edit.
      sKeys.put("layout/act_wu_kong_hide_views_edit_0", me.app.xp.ad.hammer.R.layout.act_wu_kong_hide_views_edit);
      sKeys.put("layout/act_wu_kong_manager_0", me.app.xp.ad.hammer.R.layout.act_wu_kong_manager);
      sKeys.put("layout/act_wu_kong_rule_0", me.app.xp.ad.hammer.R.layout.act_wu_kong_rule);
      sKeys.put("layout/app_guide_item_view_0", me.app.xp.ad.hammer.R.layout.app_guide_item_view);
      sKeys.put("layout/frg_ign_edit_0", me.app.xp.ad.hammer.R.layout.frg_ign_edit);
      sKeys.put("layout/frg_simple_edit_0", me.app.xp.ad.hammer.R.layout.frg_simple_edit);
      sKeys.put("layout/rv_iv_act_name_0", me.app.xp.ad.hammer.R.layout.rv_iv_act_name);
      sKeys.put("layout/rv_iv_ad_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_ad_app);
      sKeys.put("layout/rv_iv_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_app);
      sKeys.put("layout/rv_iv_app_cmp_0", me.app.xp.ad.hammer.R.layout.rv_iv_app_cmp);
      sKeys.put("layout/rv_iv_ba_jie_cloud_rules_0", me.app.xp.ad.hammer.R.layout.rv_iv_ba_jie_cloud_rules);
      sKeys.put("layout/rv_iv_ba_jie_rules_0", me.app.xp.ad.hammer.R.layout.rv_iv_ba_jie_rules);
      sKeys.put("layout/rv_iv_ba_jie_steps_0", me.app.xp.ad.hammer.R.layout.rv_iv_ba_jie_steps);
      sKeys.put("layout/rv_iv_ba_jie_task_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_ba_jie_task_app);
      sKeys.put("layout/rv_iv_ba_jie_task_rules_0", me.app.xp.ad.hammer.R.layout.rv_iv_ba_jie_task_rules);
      sKeys.put("layout/rv_iv_backup_info_0", me.app.xp.ad.hammer.R.layout.rv_iv_backup_info);
      sKeys.put("layout/rv_iv_block_view_rules_0", me.app.xp.ad.hammer.R.layout.rv_iv_block_view_rules);
      sKeys.put("layout/rv_iv_custom_hook_view_0", me.app.xp.ad.hammer.R.layout.rv_iv_custom_hook_view);
      sKeys.put("layout/rv_iv_device_info_0", me.app.xp.ad.hammer.R.layout.rv_iv_device_info);
      sKeys.put("layout/rv_iv_dialog_hook_0", me.app.xp.ad.hammer.R.layout.rv_iv_dialog_hook);
      sKeys.put("layout/rv_iv_expr_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_expr_app);
      sKeys.put("layout/rv_iv_hide_view_0", me.app.xp.ad.hammer.R.layout.rv_iv_hide_view);
      sKeys.put("layout/rv_iv_ifw_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_ifw_app);
      sKeys.put("layout/rv_iv_local_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_local_app);
      sKeys.put("layout/rv_iv_local_host_domain_0", me.app.xp.ad.hammer.R.layout.rv_iv_local_host_domain);
      sKeys.put("layout/rv_iv_local_host_rules_0", me.app.xp.ad.hammer.R.layout.rv_iv_local_host_rules);
      sKeys.put("layout/rv_iv_recommend_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_recommend_app);
      sKeys.put("layout/rv_iv_replace_rules_0", me.app.xp.ad.hammer.R.layout.rv_iv_replace_rules);
      sKeys.put("layout/rv_iv_rule_title_0", me.app.xp.ad.hammer.R.layout.rv_iv_rule_title);
      sKeys.put("layout/rv_iv_select_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_select_app);
      sKeys.put("layout/rv_iv_statistic_0", me.app.xp.ad.hammer.R.layout.rv_iv_statistic);
      sKeys.put("layout/rv_iv_subscribe_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_subscribe_app);
      sKeys.put("layout/rv_iv_subscribe_info_0", me.app.xp.ad.hammer.R.layout.rv_iv_subscribe_info);
      sKeys.put("layout/rv_iv_task_match_views_0", me.app.xp.ad.hammer.R.layout.rv_iv_task_match_views);
      sKeys.put("layout/rv_iv_url_rules_0", me.app.xp.ad.hammer.R.layout.rv_iv_url_rules);
      sKeys.put("layout/rv_iv_url_rules_cloud_0", me.app.xp.ad.hammer.R.layout.rv_iv_url_rules_cloud);
      sKeys.put("layout/rv_iv_white_rules_0", me.app.xp.ad.hammer.R.layout.rv_iv_white_rules);
      sKeys.put("layout/rv_iv_wu_kong_ad_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_wu_kong_ad_app);
      sKeys.put("layout/rv_iv_wu_kong_cloud_rules_0", me.app.xp.ad.hammer.R.layout.rv_iv_wu_kong_cloud_rules);
      sKeys.put("layout/rv_iv_wu_kong_rules_0", me.app.xp.ad.hammer.R.layout.rv_iv_wu_kong_rules);
      sKeys.put("layout/rv_iv_wu_kong_share_app_0", me.app.xp.ad.hammer.R.layout.rv_iv_wu_kong_share_app);
      // The last entry, for rv_vm_community, index 97; a tag that is not listed returns 0 from
      // getLayoutId.
      sKeys.put("layout/rv_vm_community_0", me.app.xp.ad.hammer.R.layout.rv_vm_community);
    }
  }
}
