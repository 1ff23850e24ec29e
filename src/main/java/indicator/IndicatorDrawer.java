/*
 * Draws one page-indicator dot on a canvas. The constructor builds one fill-style, anti-aliased
 * Paint and passes that same instance, with the style config, to each of ten drawer objects.
 * drawIndicator uses only the circle drawer. It reads radius, stroke, scale factor, colors,
 * selected index and animation type from that drawer's config. It combines them with
 * selectedPosition, centerX and centerY, which callers set on this object before drawing.
 */
package indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import drawer.CircleDrawer;
import drawer.ColorDrawer;
import drawer.DropDrawer;
import drawer.FillDrawer;
import drawer.ScaleDrawer;
import drawer.SlideDrawer;
import drawer.SwapDrawer;
import drawer.ThinWormDrawer;
import drawer.WormDrawer;
import drawer.ZoomDrawer;

import animation.AnimationType;
import model.AdsConfig;

public final  class IndicatorDrawer {
    
    /**
     * Index of the dot being drawn; compared with config.selectedIndex to choose selected or
     * unselected styling.
     */
    public int selectedPosition;
    /**
     * Dot center in canvas pixels, passed straight to drawCircle along with centerY.
     */
    public int centerX ;
    public int centerY ;
    public ThinWormDrawer thinWormDrawer;
    public SlideDrawer slideDrawer;
    public DropDrawer dropDrawer;
    public CircleDrawer circleDrawer;
    public ColorDrawer colorDrawer;
    public ZoomDrawer zoomDrawer;
    public ScaleDrawer scaleDrawer;
    public SwapDrawer swapDrawer;
    public WormDrawer wormDrawer;
    public FillDrawer fillDrawer;
    public IndicatorDrawer(@NonNull AdsConfig styleConfig) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        circleDrawer = new CircleDrawer(paint, styleConfig);
        colorDrawer = new ColorDrawer(paint, styleConfig);
        scaleDrawer = new ScaleDrawer(paint, styleConfig);
        swapDrawer = new SwapDrawer(paint, styleConfig);
        wormDrawer = new WormDrawer(paint, styleConfig);
        fillDrawer = new FillDrawer(paint, styleConfig);
        slideDrawer = new SlideDrawer(paint, styleConfig);
        dropDrawer = new DropDrawer(paint, styleConfig);
        thinWormDrawer = new ThinWormDrawer(paint, styleConfig);
        zoomDrawer = new ZoomDrawer(paint, styleConfig);
    }
    public final void drawIndicator(@NonNull Canvas canvas, boolean isFromOut) {
        if(colorDrawer!=null){
            CircleDrawer drawer = circleDrawer;
            int position = selectedPosition;
            int x = centerX;
            int y = centerY;
            AdsConfig config = drawer.config;
            float radius = config.radius;
            int stroke = config.stroke;
            float scaleFactor = config.scaleFactor;
            int color = config.selectedColor;
            int unselectedColor = config.unselectedColor;
            int selectedIndex = config.selectedIndex;
            AnimationType animationType = config.getAnimationType();
            // The radius grows by scaleFactor for SCALE when isFromOut is false and for SCALE_DOWN
            // when it is true; with radius 6 and scaleFactor 1.5 the dot is drawn at 9.
            if (animationType == AnimationType.SCALE && !isFromOut || animationType == AnimationType.SCALE_DOWN && isFromOut) {
                radius *= scaleFactor;
            }
            // Dots other than the selected one use the unselected color.
            if (position != selectedIndex) {
                color = unselectedColor;
            }
            Paint paint;
            // Under FILL, unselected dots switch to the drawer's strokePaint with its width set to
            // config.stroke; every other case uses the drawer's regular paint.
            if (animationType == AnimationType.FILL && position != selectedIndex) {
                paint = drawer.strokePaint;
                paint.setStrokeWidth(stroke);
            } else {
                paint = drawer.paint;
            }
            // The chosen paint's color is set on every call, so a color left by an earlier draw
            // does not carry over.
            paint.setColor(color);
            canvas.drawCircle(x, y, radius, paint);
        }

    }
}
