/*
 * Shows a background image that can be enlarged and dragged, and turns short taps into hits on a
 * list of marker points. The host sets the screen size and the background, then move_yy picks a
 * zoom factor, resets the offset and works out how far the image may scroll. Drag touches change
 * move_x and move_y within those limits, and onDraw paints the background at that offset. A tap
 * shorter than 300 ms is mapped back to unscaled image coordinates and tested against each
 * AnchorFinish; the first hit is reported to the host activity by its index.
 */
package com.example.mypanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.PiYueHomeWorkActivity;

import java.util.ArrayList;

public class SketchPadViewFinish extends ImageView
{
    /**
     * Visible size in unscaled pixels, set by setScreen or setBkBitmap; move_yy reads it to work
     * out the canvas size and scroll limits, so it must be set before zooming.
     */
    private int LCD_width;
    private int LCD_height;

    private Bitmap m_bkBitmap;
    private Bitmap m_foreBitmap;
    private Canvas m_canvas = null;
    /**
     * Optional listener that receives the raw down and up events before the view handles them
     * itself.
     */
    private ISketchPadCallBack2 m_callback;
    /**
     * Marker positions in unscaled background coordinates, because taps are divided by the zoom
     * factor before they are compared with them.
     */
    private ArrayList<AnchorFinish> anchorList = new ArrayList<AnchorFinish>();
    private Context context;
    /**
     * Times of the last down and up events, used to tell a tap (under 300 ms) from a drag.
     */
    private long downTime;
    private long upTime;
    public SketchPadViewFinish(Context context)
    {
        super(context);
        this.context = context;
    }

    public SketchPadViewFinish(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public SketchPadViewFinish(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setCallback(ISketchPadCallBack2 callback)
    {
        m_callback = callback;
    }

    public ISketchPadCallBack2 getCallback()
    {
        return m_callback;
    }

    //设置屏幕宽，高
    public void setScreen(int width, int height)
    {
        LCD_width = width;
        LCD_height = height;
    }

    //设置手写输入背景图
    public void setBkBitmap(Bitmap bmp,int x,int y)
    {
        // The reference check skips rescaling when the same bitmap object is passed again, so the
        // x and y given with it are ignored in that case.
        if (m_bkBitmap != bmp)
        {
            LCD_width = x;
            LCD_height = y;
            // The bitmap is stored at the zoomed size, for example 800 by 1200 at factor 1.5 gives
            // 1200 by 1800.
            m_bkBitmap = CommonDef.getImage(bmp, scaleSzie(LCD_width),
                    scaleSzie(LCD_height));
            Log.i("height1", scaleSzie(LCD_height)+"");
            this.invalidate();
        }
    }

    public static class AnchorFinish{
    	 public int getPointX() {
			return pointX;
		}

		public void setPointX(int pointX) {
			this.pointX = pointX;
		}

		public int getPointY() {
			return pointY;
		}

		public void setPointY(int pointY) {
			this.pointY = pointY;
		}

		public int pointX;
		 public int pointY;
    	 public AnchorFinish()
    	 {};
    	 public AnchorFinish(int pointX,int pointY)
    	 {
    		 this.pointX=pointX;
    		 this.pointY=pointY;
    	 };
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        //初始化背景
        if (m_bkBitmap != null)
        {
            try
            {
            	Log.i("height2", scaleSzie(LCD_height)+"");

                // The background is rescaled to the current zoom on every draw, so a factor
                // changed by move_yy takes effect at the next invalidate.
                m_bkBitmap = CommonDef.getImage(m_bkBitmap,
                        scaleSzie(LCD_width), scaleSzie(LCD_height));
                // The background is drawn at the pan offset, which is always zero or negative, so
                // it slides left and up while the overlay stays fixed at 0,0.
                canvas.drawBitmap(m_bkBitmap,move_x,move_y,null);
            } catch (Exception e)
            {
                // Each layer catches its own exception, so a failure on the background still lets
                // the overlay be drawn.
                e.printStackTrace();
            }
        }

        if (m_foreBitmap != null)
        {
            try
            {
                canvas.drawBitmap(m_foreBitmap, 0, 0, null);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last touch position; each move adds only the change since this point to the offset.
     */
    float begin_x=0;
    float begin_y=0;

    /**
     * Largest scroll distance on each axis; until move_yy runs, horizontal panning is locked at 0
     * and vertical panning is limited to 800.
     */
    private int move_end_x = 0;
    private int move_end_y = 800;

    private int my_canvasWidth = 1280;
    private int my_canvasHeight = 1500;

    /**
     * Whether taps and drawing sizes are scaled by fangda; when false the scaling helpers return
     * their input unchanged.
     */
    private boolean is_big;

    private float fangda;
    private int move_x;
    private int move_y;
    private int draw_type = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(null != m_callback)
        {
            // The callback gets down and up events in both modes, before the view's own handling.
            int action = event.getAction();
            if(MotionEvent.ACTION_DOWN == action)
            {
                m_callback.onTouchDown(this,event);
            }
            else if(MotionEvent.ACTION_UP == action)
            {
                m_callback.onTouchUp(this, event);
            }
        }

        if(m_isEnableDraw)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();

                    // Only a touch released within 300 ms of its down counts as a tap on a marker;
                    // longer touches do nothing in this mode.
                    if(upTime - downTime < 300){

                        // Screen to image coordinates: remove the (negative) offset, then undo the
                        // zoom. At factor 2 with move_x -100, a touch at 300 becomes (300+100)/2 =
                        // 200.
                        int x = (int) getScaleSzie(event.getX() - move_x);
                        int y = (int) getScaleSzie(event.getY() - move_y);

                        Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.biaozhu);
                        for(int i = 0; i<anchorList.size(); i++)
                        {
                            Log.i("clickwhere","x:"+x+"y:"+y+"x1:"+anchorList.get(i).pointX
                                    +"y1:"+ anchorList.get(i).pointY+"x2:" + getScaleSzie(event.getX() - move_x)
                                    +"y2:"+ getScaleSzie(event.getY() - move_y));
                            // In this mode the hit box is centred on the marker point, with the
                            // marker drawable's width and height.
                            if(x > (anchorList.get(i).pointX-bmp.getWidth()/2) && (x < (anchorList.get(i).pointX + bmp.getWidth()/2))
                                    && y > (anchorList.get(i).pointY-bmp.getHeight()/2) && (y < (anchorList.get(i).pointY+bmp.getHeight()/2)))
                            {
                                ( (PiYueHomeWorkActivity) context).showAlert(false,i);
                                break;
                            }
                        }
                    }

                    break;
                default:
                    break;
            }

        }else
        {
            switch(event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    begin_x = event.getX();
                    begin_y = event.getY();
                    downTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Adds the finger's change since the last event, then clamps the offset to the
                    // range from -move_end_x or -move_end_y up to 0.
                    move_x += event.getX() - begin_x;
                    move_y += event.getY() - begin_y;

                    if(move_x>0)
                    {
                        move_x = 0;
                    }else if(move_x < -move_end_x)
                    {
                        move_x = -move_end_x;
                    }

                    if(move_y>0)
                    {
                        move_y = 0;
                    }else if(move_y<-move_end_y)
                    {
                        move_y = -move_end_y;
                    }
                    Log.i("偏移", "move_x=="+move_x+"    "+"move_y=="+move_y+"    "+"move_end_y=="+move_end_y);
                    begin_x = event.getX();
                    begin_y = event.getY();

                    this.invalidate();

                    break;

                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();

                    if(upTime - downTime < 300){

                        int x = (int) getScaleSzie(event.getX() - move_x);
                        int y = (int) getScaleSzie(event.getY() - move_y);

                        Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.biaozhu);
                        for(int i = 0; i<anchorList.size(); i++)
                        {
                            Log.i("clickwhere","x:"+x+"y:"+y+"x1:"+anchorList.get(i).pointX
                                    +"y1:"+ anchorList.get(i).pointY+"x2:" + getScaleSzie(event.getX() - move_x)
                                    +"y2:"+ getScaleSzie(event.getY() - move_y));
                            // Here the hit box spans the marker's height above the point, so the
                            // point is the bottom centre of the marker image.
                            if(x > (anchorList.get(i).pointX-bmp.getWidth()/2) && (x < (anchorList.get(i).pointX + bmp.getWidth()/2))
                                    && y > (anchorList.get(i).pointY-bmp.getHeight()) && (y < (anchorList.get(i).pointY)))
                            {
                                ( (PiYueHomeWorkActivity) context).showAlert(false,i);
                                break;
                            }
                        }
                    }

                    // The up event also applies its last movement, so a drag ends where the finger
                    // lifted.
                    move_x += event.getX() - begin_x;
                    move_y += event.getY() - begin_y;

                    if(move_x>0)
                    {
                        move_x = 0;
                    }else if(move_x < -move_end_x)
                    {
                        move_x = -move_end_x;
                    }

                    if(move_y>0)
                    {
                        move_y = 0;
                    }else if(move_y<-move_end_y)
                    {
                        move_y = -move_end_y;
                    }
                    Log.i("偏移", "move_x=="+move_x+"    "+"move_y=="+move_y+"    "+"move_end_y=="+move_end_y);
                    begin_x = event.getX();
                    begin_y = event.getY();

                    this.invalidate();

                    break;

                default:
                    break;
            }
        }

        return true;
    }

    public void setAnchorList(ArrayList<AnchorFinish> anchorList2) {
        // Keeps the caller's list itself, not a copy, so later changes to it affect hit testing.
        anchorList=anchorList2;
    }

    /**
     * Converts an unscaled size to a zoomed one, truncating: 801 at factor 1.5 becomes 1201.
     */
    public int scaleSzie(int size)
    {
        int result = 0;
        if(is_big){
            result = (int) (size* fangda);
            return result;
        }else{
            return size;
        }
    }

    /**
     * Inverse of scaleSzie, dividing by the zoom factor and truncating toward zero.
     */
    public int getScaleSzie(int size)
    {
        int result = 0;
        if(is_big){
            result = (int) (size/ fangda);
            return result;
        }else{
            return size;
        }
    }

    public float getScaleSzie(float size)
    {
        float result = 0;
        if(is_big){
            result = size/ fangda;
            return result;
        }else{
            return size;
        }
    }

    /**
     * Sets the zoom mode and factor (1.5 for 1, 2.0 for 2, otherwise 1), moves the view back to
     * the top-left corner and turns touches into panning.
     */
    public void move_yy(boolean flag,int size){
        is_big = flag;
        move_x = 0 ;
        move_y = 0 ;
        draw_type = size ;

        switch (size){
            case 1:
                fangda = 1.5f;
                setDrawStrokeEnable(false);
                break;
            case 2:
                fangda = 2.0f;
                setDrawStrokeEnable(false);
                break;
            default:

                fangda = 1;
                setDrawStrokeEnable(false);
                break;
        }

        my_canvasWidth = (int) (LCD_width * fangda);
        // The canvas is twice the screen height times the factor, so with an 800 by 1200 screen at
        // factor 2 the limits become 800 horizontally and 3600 vertically.
        my_canvasHeight = (int) (LCD_height * 2 * fangda);
        move_end_x = my_canvasWidth - LCD_width;
        move_end_y = my_canvasHeight - LCD_height;
        this.invalidate();
    }

    //设置可以写字
    private boolean m_isEnableDraw = false;

    private void setDrawStrokeEnable(boolean enable)
    {
        m_isEnableDraw = enable;
    }
}
