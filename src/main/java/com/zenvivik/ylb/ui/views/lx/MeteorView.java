/*
 * Draws a falling-meteor animation on a transparent SurfaceView laid over other content. The
 * constructor records the screen size in App's static fields and registers the view as its own
 * surface callback. startMeteor then launches a DrawThread, which seeds the shared meteor list and
 * repeatedly clears the canvas, moves each meteor 5 pixels left and 5 down, draws it and respawns
 * any that leave the screen. pauseMeteor, reSumeMeteor and stopMeteor only flip flags that the
 * thread reads between frames, and destroying the surface calls stopMeteor.
 */
package com.zenvivik.ylb.ui.views.lx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zenvivik.ylb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 流星雨效果实现
 */
public class MeteorView extends SurfaceView implements SurfaceHolder.Callback{

    /**
     * Holder for this view's surface; the draw thread locks and posts its canvas and also
     * synchronizes on it.
     */
    private SurfaceHolder mSurfaceHolder=null;
    /**
     * Current draw thread; startMeteor tells the previous one to stop and then replaces it.
     */
    private DrawThread mDrawThread;
    private boolean isThreadOpen=false;
    //Bitmap
    private Bitmap mMeteorBmp=null;


    /**
     * Positions of the live meteors, shared by every DrawThread this view creates.
     */
    private List<MeteorAddressModule> mMeteorAddressModuleArray=new ArrayList<MeteorAddressModule>();
    private List<MeteorAddressModule> mMeteorAddressModuleArrayChange=new ArrayList<MeteorAddressModule>();
    //随机数生成器
    private Random mRandom=new Random();


    /**
     * Reused for every frame; its transfer mode is switched between CLEAR and SRC inside the loop.
     */
    private Paint mPaint=new Paint();

    public MeteorView(Context context) {
        this(context,null);

    }

    public MeteorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public MeteorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs from all three constructors, so the screen size and surface setup are in place
        // before any startMeteor call.
        init(context);
    }

    /**
     * 初始化渲染器
     */
    private void init(Context context){

        //获取屏幕宽高
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // The default display's full pixel size becomes the range for random spawn X and the
        // bottom edge used for respawning.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        App.SCREEN_WIDTH = dm.widthPixels;
        App.SCREEN_HEIGHT = dm.heightPixels ;

        mSurfaceHolder=this.getHolder();
        mSurfaceHolder.addCallback(this);
        // 设置画布 背景透明
        this.setZOrderOnTop(true);
        // Together with Z-order on top, a transparent format lets views behind show through
        // wherever no meteor is drawn.
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
        this.setBackgroundColor(Color.TRANSPARENT);

    }


    /**
     * 开始流星雨
     */
    public void startMeteor(){
        isThreadOpen=true;
        // Stops the old thread before starting a new one; each new DrawThread appends three more
        // meteors to the shared list, which nothing here clears.
        if(mDrawThread!=null) mDrawThread.setRun(false);
        mDrawThread=new DrawThread(mSurfaceHolder);
        mDrawThread.start();
    }

    /**
     * 结束流程雨
     */
    public void stopMeteor(){
        // Only clears the run flag; the thread finishes its current frame before leaving its loop.
        if(mDrawThread!=null) mDrawThread.setRun(false);
        isThreadOpen=false;
    }

    /**
     * 暂停流星雨
     */
    public void pauseMeteor(){
        // The thread keeps looping while paused but skips locking and drawing.
        if(mDrawThread!=null) mDrawThread.setPause(true);
    }

    /**
     * 重新唤醒流星雨
     */
    public void reSumeMeteor(){
        if(mDrawThread!=null) mDrawThread.setPause(false);
    }

    /**
     * 绘制线程
     */
    private class DrawThread extends Thread
    {

        private SurfaceHolder mSurfaceHolder;
        /**
         * Loop flags written by the calling thread and read by this thread between frames.
         */
        public boolean isRun;
        public boolean isPause;

        public void setPause(boolean isPause) {
            this.isPause = isPause;
        }

        public void setRun(boolean isRun) {
            this.isRun = isRun;
        }

        public DrawThread(SurfaceHolder mSurfaceHolder){
            this.mSurfaceHolder=mSurfaceHolder;
            this.isRun=true;
            isPause=false;


            // Seeds the shared list at construction, on the caller's thread, before run starts.
            generateMeteorAddressModuleArray(mMeteorAddressModuleArray);
        }

        /**
         * 生成流星实例
         */
        public void generateMeteorAddressModuleArray(List<MeteorAddressModule> moduleList){
            if(moduleList==null)
                return;
            // Adds exactly three meteors, so a single start gives three on screen.
            for(int i=0;i<3;i++)
            {
                // X anywhere across the screen width, Y in the top 500 pixels; nextInt needs a
                // positive width, which init supplies.
                float generTempX=mRandom.nextInt(App.SCREEN_WIDTH);
                float generTempY=mRandom.nextInt(500);
                MeteorAddressModule meteorModule=new MeteorAddressModule();
                meteorModule.setmX(generTempX);
                meteorModule.setmY(generTempY);
                moduleList.add(meteorModule);
            }
        }

        /**
         * 重新生成流星实例
         * @param moduleList 流星实例列表
         */
        public void reGenerateMeteorAddressModuleArray(List<MeteorAddressModule> moduleList){
            if(moduleList==null)
                return;
            // Gives every existing meteor a fresh random position in place, keeping the list size.
            for(int i=0;i<moduleList.size();i++)
            {
                float generTempX=mRandom.nextInt(App.SCREEN_WIDTH);
                float generTempY=mRandom.nextInt(500);
                MeteorAddressModule meterModule=moduleList.get(i);
                meterModule.setmX(generTempX);
                meterModule.setmY(generTempY);
                moduleList.set(i, meterModule);
            }
        }


        /**
         * 重新生成流星实例
         * @param moduleList 流星实例列表
         * @param index 重新生成流星实例对最的item索引
         */
        public void reGenerateMeteorAddressModuleArrayItem(List<MeteorAddressModule> moduleList,int index){
            // Returns quietly for a null list or an index outside 0 to size-1 instead of throwing.
            if(moduleList==null || moduleList.size()<=index || index<0)
                return;

            float generTempX=mRandom.nextInt(App.SCREEN_WIDTH);
            float generTempY=mRandom.nextInt(500);
            MeteorAddressModule meterModule=moduleList.get(index);
            meterModule.setmX(generTempX);
            meterModule.setmY(generTempY);
            moduleList.set(index, meterModule);
        }

        @Override
        public void run(){
            Canvas canvas=null;
            while(isRun){
                if(isPause)
                    continue;
                try{
                    // Holding the holder's monitor while drawing excludes other code synchronized
                    // on the same holder.
                    synchronized (mSurfaceHolder) {
                        canvas = mSurfaceHolder.lockCanvas();//锁定canvas


                        // CLEAR wipes the whole canvas to transparent so the last frame's meteors
                        // leave no trail.
                        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        canvas.drawPaint(mPaint);
                        // SRC makes each bitmap replace the cleared pixels rather than blend with
                        // them.
                        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                        for(int i=0;i<mMeteorAddressModuleArray.size();i++)
                        {
                            //初始化流星
                            Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.drawable.liuxing1);

                            //计算流星的运动轨迹
                            MeteorAddressModule module=mMeteorAddressModuleArray.get(i);
                            // Each frame moves a meteor 5 pixels left and 5 down, a 45-degree
                            // fall; starting from x=100 it first goes below zero on frame 21, at
                            // x=-5.
                            module.setmX(module.getmX() - 5);
                            module.setmY(module.getmY() + 5);

                            System.out.println(module.getmX() + "x");
                            System.out.println(module.getmY() + "y");

                            // Drawn at the new position before the bounds check, so the first
                            // off-screen position is still drawn once.
                            canvas.drawBitmap(bmp,module.getmX(),module.getmY(),mPaint);
                            //如果流星超出屏幕的可视范围内，则重新随机生成
                            if(module.getmX()<0 ||  module.getmY()>App.SCREEN_HEIGHT )
                            {
                                // Respawning reuses the same list entry, so the meteor count stays
                                // fixed while running.
                                reGenerateMeteorAddressModuleArrayItem(mMeteorAddressModuleArray,i);
                            }

                        }

                        if(mMeteorAddressModuleArray.size()==0)
                        {
                        }


                    }


                }catch(Exception e){
                    // Any failure in a frame, such as a null canvas from lockCanvas, is printed
                    // and the loop keeps going.
                    e.printStackTrace();
                }finally{
                    // Posting in finally releases the surface lock even when drawing threw.
                    if(canvas!=null)//释放canvas
                    {
                        mSurfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends drawing when the surface goes away, so the thread stops locking a canvas that no
        // longer exists.
        stopMeteor();


    }
}
