/*
 * Lets the user tap a map position during route guidance and hand it on as a chosen point. The
 * constructor inflates a layout into the container, appends the view of widget f, and wires two
 * image buttons to listeners v and w. While the view is shown, map observer k delivers single taps
 * to a(MotionEvent), which converts the screen position to a GeoPoint, passes it to f with a
 * prompt chosen by RGCacheStatus.sPickPointType, and sets e. After that, h() runs g(), which reads
 * the point back from f and dispatches it by the same type. c() must be called to detach the
 * layout and the observer.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class u extends h implements View.OnClickListener {
  private Activity b_4 = null;
  private com.baidu.navisdk.ui.routeguide.subview.widget.b f = null;
  private ViewGroup c_3;
  private View d;
  private ImageButton g;
  private ImageButton h;
  private RelativeLayout i;
  private TextView j;
  /**
   * Stays false until the first tap and is then true for the rest of this instance's life; h()
   * checks it before calling g().
   */
  private boolean e;
  /**
   * Added to BNMapController in d() and deleted in c().
   */
  private BNMapObserver k = new x(this);

  public u(Activity activity, ViewGroup container, b listener) {
    this.e = false;
    this.b_4 = activity;
    this.a_3 = listener;
    this.c_3 = container;

    this.d = JarUtils.inflate(activity,
        R.layout.nsdk_layout_rg_selectpt_view, null);
    // The layout must be attached before the findViewById calls below, because those search the
    // container rather than d.
    this.c_3.addView(this.d);

    f = new com.baidu.navisdk.ui.routeguide.subview.widget.b(activity);
    f.a(false);
    f.a(
        BNMapController.getInstance().getMapController());
    // Appended after the inflated layout, so it draws above it; c() removes d but not this view.
    container.addView(f.d());

    this.i = ((RelativeLayout) container
        .findViewById(R.id.pickpoint_title_layout));
    this.j = ((TextView) container
        .findViewById(R.id.pickpoint_title_tv));
    this.g = ((ImageButton) container
        .findViewById(R.id.btn_pickpoint_back));
    this.g.setOnClickListener(new v(this));

    this.h = ((ImageButton) container
        .findViewById(R.id.btn_confirm_pickpoint));
    this.h.setOnClickListener(new w(this));
  }

  /**
   * Starts listening to the map and shows the layout; e() hides it again but leaves k registered.
   */
  protected void d() {
    super.d();
    BNMapController.getInstance().addObserver(this.k);
    if (this.d != null) {
      this.d.setVisibility(View.VISIBLE);
    }
    com.baidu.navisdk.ui.routeguide.a.a.b().b(4);
  }

  protected void e() {
    super.e();

    if (this.d != null) {
      this.d.setVisibility(View.INVISIBLE);
    }
    com.baidu.navisdk.ui.routeguide.a.a.b().b(3);
  }

  /**
   * The layout is removed once, and d is nulled so that later d()/e() calls skip their visibility
   * changes; the observer is deleted on every call.
   */
  public void c() {
    if ((this.c_3 != null) && (this.d != null)) {
      this.c_3.removeView(this.d);
      this.d = null;
    }
    BNMapController.getInstance().deleteObserver(this.k);
  }

  public void onClick(View v) {
  }

  public void a(boolean dayStyle) {
    // Returns early unless all four views were found in the constructor, so each theme change
    // applies to all of them or to none.
    if ((this.g == null) || (this.h == null)
        || (this.i == null) || (this.j == null)) {
      return;
    }
    this.j.setTextColor(dayStyle ? -13421773 : -5063231);
    this.g
        .setBackgroundDrawable(JarUtils.getResources().getDrawable(
            dayStyle ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
                : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    this.g
        .setImageDrawable(JarUtils.getResources().getDrawable(
            dayStyle ? R.drawable.nsdk_drawable_common_ic_map_back
                : R.drawable.nsdk_drawable_common_ic_map_back_night));

    this.h
        .setBackgroundDrawable(JarUtils.getResources().getDrawable(
            dayStyle ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
                : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    this.i
        .setBackgroundDrawable(JarUtils.getResources().getDrawable(
            dayStyle ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
                : R.drawable.nsdk_drawable_common_bg_prj_card_night));
  }

  // Lets the map observer forward single taps to the private handler.
  static void access$1200(u view, MotionEvent event) {
    view.a(event);
  }

  /**
   * Converts the tap's pixel position to a GeoPoint, updates the route plan's point-select node,
   * and shows that point through f with a prompt text.
   */
  private void a(MotionEvent motionEvent) {
    LogUtil.e("RouteGuide", "handleSingleClick START");
    GeoPoint geoPt = BNMapController.getInstance().getGeoPosByScreenPos(
        (int) motionEvent.getX(), (int) motionEvent.getY());

    RoutePlanModel routePlanModel = (RoutePlanModel) NaviDataEngine
        .getInstance().getModel("RoutePlanModel");
    routePlanModel.getPointSelectNode().setFrom(4);

    String strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_point);

    // Type 1 selects the via-point text and type 2 the end-point text; any other value keeps the
    // generic pick-point text.
    if (RGCacheStatus.sPickPointType == 1) {
      strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_via_point);
    } else if (RGCacheStatus.sPickPointType == 2) {
      strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_end_point);
    }
    if (f != null) {
        f.a(geoPt, strPopupText, null, 0, true, null);
    }

    // Set even when f is null, which lets h() reach g(); g() then does nothing, because it checks
    // f again.
    this.e = true;
  }

  final void g() {
    LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
    // f.b() gates the whole step; f.c() runs before the point is read through f.a().
    if ((this.f != null) && (this.f.b())) {
      this.f.c();
      GeoPoint geoPt = this.f.a();
      // Type 1 goes to a.b.a().a and type 2 to a.b.a().b; any other value hands the point nowhere,
      // though f.c() has already run.
      switch (RGCacheStatus.sPickPointType) {
        case 1:
          com.baidu.navisdk.ui.routeguide.a.b.a().a(geoPt);
          LogUtil.e("RouteGuide", "PICK_VIA_POINT");
          break;
        case 2:
          com.baidu.navisdk.ui.routeguide.a.b.a().b(geoPt);
          LogUtil.e("RouteGuide", "PICK_END_POINT ");
          break;
      }
    }
  }

  final void h() {
    if (this.e) {
      g();
    }
  }

  /**
   * Sends a fixed event string to the route guide state machine, makes two calls on a.c, then
   * calls f.c() only if f.b() holds.
   */
  public void f() {
    RouteGuideFSM.getInstance().run("[返回]按钮点击");
    com.baidu.navisdk.ui.routeguide.a.c.a().l();
    com.baidu.navisdk.ui.routeguide.a.c.a().m();
    if ((this.f != null) && (this.f.b())) {
      this.f.c();
    }
  }
}
