/*
 * Greys out an IlvManager while a long operation runs and, after a delay, overlays an animated
 * progress layer. start, which must run on the AWT thread, saves each layer's visibility and
 * selectability, hides and locks every layer, and pushes a do-nothing interactor on every view. It
 * then schedules a daemon timer task that later adds an InfiniteProgressLayer on the event thread.
 * That layer runs its own animator thread, which fades a grey wash in over twelve frames and then
 * cycles a ring of eight squares under the message, repainting all views each frame. stop cancels
 * the timer, removes the layer and restores the saved states and interactors; calls must alternate
 * start, stop, start.
 */
package oracle.diagram.framework.view;

import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import oracle.diagram.core.manager.CoreManagerLayer;

/**
 * A class to encapsulate the showing of a progress state over part/all of an
 * IlvManager.
 */
public class DiagramViewProgress
{
  /**
   * The standard diagram constructor.
   * @param mgr non-null IlvManager
   */
  public DiagramViewProgress(IlvManager mgr)
  {
    // A null manager is rejected up front because every later step reads m_grapher without
    // checking it.
    if (mgr == null)
    {
      throw new IllegalArgumentException("Manager is null");
    }

    m_grapher = mgr;
  }

  /**
   * Begin showing the progress.
   * <b>Must be called from AWT thread</b>.
   * @param startMessage the message to show, or null for none.
   * @param delay milliseconds to wait before the progress indicator is shown.
   */
  public void start(String startMessage, long delay)
  {
    // disable changes layers and views directly, so starting from any other thread is refused
    // rather than queued.
    if (!SwingUtilities.isEventDispatchThread())
    {
      // Only AWT thread can start progress
      throw new IllegalStateException(
        "DiagramViewProgress.start must be called from AWT Thread");
    }

    // m_running makes start and stop alternate; it is volatile because stop may run on another
    // thread, and showProgress reads it to drop a show that was already queued before stop.
    if (m_running)
    {
      throw new IllegalStateException(
        "DiagramViewProgress already started");
    }
    m_running = true;
    
    // Disable the grapher and only show the indicator if operation doesn't finish within delay
    disable(m_grapher);
    // The timer thread is a daemon, so a pending show never keeps the JVM alive. With delay 500, a
    // stop within 500 ms cancels the task and no overlay ever appears, although the layers were
    // hidden in the meantime.
    m_delayDisableTimer = new Timer(true);
    m_delayDisableTimer.schedule(new ShowDelayedProgressTask(startMessage), delay);
  }

  /**
   * Stop showing the progress.
   * May be called from any thread.
   */
  public void stop()
  {
    if (!m_running)
    {
      throw new IllegalStateException(
        "DiagramViewProgress already stopped");
    }
    // Cleared before the timer is cancelled so that a show already queued on the event thread sees
    // false in showProgress and adds nothing.
    m_running = false;
    m_delayDisableTimer.cancel(); // in case start was called but delayed task wasn't yet executed
    // Removing the layer and restoring the manager change Swing state, so off the event thread
    // both are queued with invokeLater; on it they run at once.
    if (!SwingUtilities.isEventDispatchThread())
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          removeProgress();
          enable(m_grapher);
        }
      });
    }
    else
    {
      removeProgress();
      enable(m_grapher);
    }
  }

  /**
   * Update the message shown in the progress layer.
   * @param aMessage new message
   */
  public void setMessage(final String aMessage)
  {
    // The layer is looked up by name on each call, so before the delayed show has run, or after
    // stop, there is no layer and the message is dropped.
    final InfiniteProgressLayer layer = getProgressLayer(m_grapher);
    if(layer!=null)
    {
      layer.setMessage(aMessage);
    }
  }

  /**
   * The m_disabled guard stops a repeat call from saving the already hidden state over the real
   * one. States are saved before any layer is hidden, and the shared NULL_INTERACTOR is pushed on
   * every view so mouse input does nothing.
   */
  private void disable(IlvManager mgr)
  {
    if (m_disabled)
      return;

    m_disabled = true;
    m_layerStates = new ManagerLayerState();
    m_layerStates.save(mgr);
    int numLayers = mgr.getLayersCount();
    for ( int i = 0; i < numLayers; i++ )
    {
        mgr.setVisible(i, false, true);
        mgr.setSelectable(i, false);
    }
    Enumeration views = mgr.getViews();
    while(views.hasMoreElements())
    {
      IlvManagerView view = (IlvManagerView)views.nextElement();
      view.pushInteractor(NULL_INTERACTOR);
    }
  }
  
  /**
   * Saved visibility and selectability come back first; the interactor is popped only on views
   * whose current interactor is still NULL_INTERACTOR, so a view whose interactor was changed
   * meanwhile keeps it.
   */
  private void enable(IlvManager mgr)
  {
    if (!m_disabled)
      return;

    m_disabled = false;
    if (m_layerStates != null)
    {
      m_layerStates.restore();
      m_layerStates = null;
    }
    Enumeration views = mgr.getViews();
    while(views.hasMoreElements())
    {
      IlvManagerView view = (IlvManagerView)views.nextElement();
      IlvManagerViewInteractor interactor = view.getInteractor();
      if (interactor == NULL_INTERACTOR)
      {
        view.popInteractor();
      }
    }
  }

  /**
   * Both mouse handlers have empty bodies, so while this is pushed on a view, clicks, drags and
   * moves have no effect.
   */
  private static class NullInteractor extends IlvManagerViewInteractor
  {
    @Override
    public void processMouseEvent(MouseEvent event)
    {
    }

    @Override
    public void processMouseMotionEvent(MouseEvent event)
    {
    }
  }
  
  /**
   * This static class helps record and restore the visibility and selectability of all layers in an IlvManager.
   */
  private static class ManagerLayerState
  {
    /** Saves the visibility and selectability of all layers in the specified IlvManager. */
    void save(IlvManager mgr)
    {
      // A LayerState is recorded for each non-null layer; with zero layers nothing is stored and
      // restore does nothing.
      int numLayers = mgr.getLayersCount();
      if ( numLayers > 0)
      {
        Collection<LayerState> states = new ArrayList<LayerState>(mgr.getLayersCount());
        for ( int i = 0; i < numLayers; i++ )
        {
          IlvManagerLayer layer = mgr.getManagerLayer(i);
          if ( layer != null )
          {
            LayerState s = new LayerState();
            s.save(layer);
            states.add(s);
          }
        }
        _layerStates = states;
      }
    }
    
    /** Restores the visibility and selectability of the layers previously save with a call to <code>save</code>. */
    void restore()
    {
      // Clearing the collection after one pass makes a second restore do nothing.
      if ( _layerStates != null )
      {
        for ( LayerState s : _layerStates )
        {
          s.restore();
        }
        _layerStates = null;
      }
    }
    private Collection<LayerState> _layerStates;
    
    private static class LayerState
    {
      void save(IlvManagerLayer layer)
      {
        _layer = layer;
        _visible = layer.isVisible();
        _selectable = layer.isSelectable();
      }
      
      void restore()
      {
        // The index is read from the layer at restore time rather than saved, so it still finds
        // the right layer if others were added or removed in between.
        IlvManager mgr = _layer.getManager();
        int index = _layer.getIndex();
        mgr.setVisible(index, _visible, true);
        mgr.setSelectable(index, _selectable);
      }

      IlvManagerLayer _layer;
      private boolean _visible;
      private boolean _selectable;
    }
    
  }
  
  /**
   * run executes on the Timer's thread, so it only queues showProgress onto the event thread,
   * where the manager's layers are changed.
   */
  private class ShowDelayedProgressTask extends TimerTask
  {
    ShowDelayedProgressTask(String message)
    {
      _message = message;
    }
    
    @Override
    public void run()
    {
      SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            showProgress(_message);
          }
        }
      );
    }
    
    private String _message;
  }

  private InfiniteProgressLayer getProgressLayer(
    IlvManager grapher)
  {
    // A result of -1 means no layer carries DISABLED_LAYER_KEY, which is the case before the
    // delayed show or after removeProgress.
    int layerIndex = grapher.getLayer(DISABLED_LAYER_KEY);
    if(layerIndex==-1)
    {
      return null;
    }
    
    return (InfiniteProgressLayer)grapher.getManagerLayer(layerIndex);
  }

  private void showProgress(String message)
  {
    // stop can land between the timer firing and this queued call; without the check a layer would
    // be added after stop and stay on screen.
    if (!m_running)
      return;
    
    final IlvManager grapher = m_grapher;
    
    final InfiniteProgressLayer progressLayer = new InfiniteProgressLayer(message);
    // The layer is added at the top index so it paints over all the others, then named so
    // getProgressLayer can find it, and its visibility is set explicitly.
    grapher.addLayer(progressLayer, grapher.getLayersCount());
    progressLayer.setName(DISABLED_LAYER_KEY);
    final int layerIndex = grapher.getLayer(DISABLED_LAYER_KEY);
    grapher.setVisible(layerIndex, true, true);
    progressLayer.start();
  }

  private void removeProgress()
  {
    final IlvManager grapher = m_grapher;

    // this method interacts with the swing component so it must
    // be called on AWT_THREAD
    InfiniteProgressLayer progressLayer = getProgressLayer(grapher);
    if (progressLayer != null)
    {
      // The animator thread is interrupted before the layer leaves the manager, since its
      // repaintViews asks this layer for its manager.
      progressLayer.stop();
      grapher.removeLayer(progressLayer.getIndex(), true);
    }
  }

  // The grapher we are showing the progress on
  private IlvManager m_grapher;
  /**
   * A new timer is created by each start; it is used for the delayed show of that start.
   */
  private Timer m_delayDisableTimer;

  // Tag the layer that we use to disable full grapher ops
  private static final String DISABLED_LAYER_KEY = "disabledLayer";
  private static final NullInteractor NULL_INTERACTOR = new NullInteractor();

  private boolean m_disabled;
  private ManagerLayerState m_layerStates;

  private volatile boolean m_running;
  
  /**
   * Overlay animated by its own thread: run advances the state and asks every view to repaint,
   * while drawImpl on the paint thread reads the volatile phase, alpha and message to draw.
   */
  private static class InfiniteProgressLayer extends CoreManagerLayer
    implements Runnable
  {
    InfiniteProgressLayer(String message)
    {
      if (message != null)
        _message = message;
    }

    private enum Phase
    {
      FADE_IN,
      PROGRESS
    }
    
    /**
     * Fills the view bounds with FADE_IN_COLOR at the current _alpha, so during fade-in the wash
     * grows from 0.5 * 1/12, about 0.04, up to 0.5 opacity. In PROGRESS it also centres a box
     * sized to the message and spinner, draws both inside it, and restores the font and text hint
     * it changed.
     */
    protected void drawImpl(Graphics dst, IlvManagerView view)
    {
      final Rectangle bounds = view.getBounds(_bounds);

      final Graphics2D g2d = (Graphics2D)dst;
      final Color savedColor = g2d.getColor();
      final Composite savedComposite = g2d.getComposite();

      final Composite alphaComposite = AlphaComposite.getInstance(
          AlphaComposite.SRC_OVER, 
          _alpha);
      g2d.setComposite(alphaComposite);

      g2d.setColor(FADE_IN_COLOR);
      g2d.fill(bounds);

      if (_phase == Phase.PROGRESS)
      {
        // turn on text anti-aliasing - only for the progress text
        final Object textANtiAliasValue =
          g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
          
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
                             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // The font is derived once, at 24 points, from the first view that paints, and then reused
        // for every view.
        if (_messageFont == null)
        {
          final Font font = view.getFont();
          _messageFont = font.deriveFont(MESSAGE_FONT_SIZE);
        }
        // first calculate how much text will cover
        final Font savedFont = g2d.getFont();

        g2d.setFont(_messageFont);
        // Read once: setMessage may clear the field from another thread while this paint runs.
        Rectangle2D messageRect = _messageRect;
        if (messageRect == null)
        {
          FontRenderContext fontContext = g2d.getFontRenderContext();
          messageRect =  _messageFont.getStringBounds(_message, fontContext);
          _messageRect = messageRect;
        }
        // The box is as wide as the wider of text and spinner area, and as tall as text plus an
        // 8-pixel gap plus the spinner; text measuring 180 by 30 gives a 180 by 58 box centred in
        // the view.
        final int width = Math.max((int)messageRect.getWidth(), 
                                   SPIN_AREA_SIZE);
        final int height = (int)messageRect.getHeight() + SPIN_AREA_SIZE + +8/*vgap*/;
                                   
        // set the progress rect
        _progressRect.setBounds(
          bounds.x + (bounds.width - width) / 2, 
          bounds.y + (bounds.height - height) / 2,
          width, 
          height);
        
        // center the text
        messageRect.setFrame(
               _progressRect.x + (_progressRect.width - messageRect.getWidth()) / 2.0,
               _progressRect.y + (_progressRect.height - messageRect.getHeight()) / 2.0,
               messageRect.getWidth(), 
               messageRect.getHeight());      
      
        // place the spinning rect right below the text
        _spinningRect.setBounds(
          _progressRect.x + (_progressRect.width - SPIN_AREA_SIZE) / 2, 
          _progressRect.y + (int)messageRect.getHeight() + 8/*vgap*/,
          SPIN_AREA_SIZE, 
          SPIN_AREA_SIZE);

        drawMessage(g2d, messageRect);
        drawSpinningRect(g2d, _spinningRect);

        g2d.setFont(savedFont);
        // turn off text anti-aliasing
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
   
                             textANtiAliasValue);
      }

      g2d.setColor(savedColor);
      g2d.setComposite(savedComposite);
    }

    private void drawMessage(Graphics2D g, Rectangle2D messageRect)
    {
      final FontMetrics fontMetrics = g.getFontMetrics(_messageFont);
      final int ascent = fontMetrics.getAscent();
      g.setColor(Color.GRAY);
      g.drawString(_message, 
                   (int)messageRect.getX(), 
                   (int)messageRect.getY() + ascent);
    }

    /**
     * Draws a 4-pixel square at each of the eight ring offsets, scaled by SPIN_AREA_SIZE so 0.5
     * becomes 10 pixels. Drawing starts at offset _spinRectCount at full opacity and walks
     * backwards, each step 0.1 more transparent; with _spinRectCount 3, offsets 3, 2, 1, 0, 7, 6,
     * 5, 4 get alpha 1.0 down to 0.3, and the bright head seems to rotate.
     */
    private void drawSpinningRect(Graphics2D g, Rectangle spinningRect)
    {
      final int x = spinningRect.x;
      final int y = spinningRect.y;
      int i = _spinRectCount;
      int count = 0;

      g.setColor(SPIN_RECT_COLOR);
      for (; count < _OFF.length; ++count)
      {
        final float[] off = _OFF[i];
        int _x = x + (int)(SPIN_AREA_SIZE * off[0]);
        int _y = y + (int)(SPIN_AREA_SIZE * off[1]);
        // Each composite depends only on its place in the trail, so all eight are built lazily
        // once and reused every frame.
        if (_alphas == null)
        {
          _alphas = new AlphaComposite[_OFF.length];
        }
        AlphaComposite ac = _alphas[count];
        if (ac == null)
        {
          final float alpha = 1.0f - (0.1f * count);

          ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
          _alphas[count] = ac;
        }

        g.setComposite(ac);
        g.fillRect(_x, _y, SPIN_RECT_SIZE, SPIN_RECT_SIZE);

        // Stepping below zero wraps to the last offset, so all eight offsets are drawn each frame.
        if (--i < 0)
          i = _OFF.length - 1;
      }
    }

    /**
     * Clearing _messageRect makes the next paint measure the new text.
     */
    private void setMessage(String aMessage)
    {
      _message = aMessage;
      _messageRect = null;
    }
    
    /**
     * Each start creates a fresh thread and resets the phase to fade-in; run resets the frame
     * counter.
     */
    public void start()
    {
      _animator = new Thread(this);
      _phase = Phase.FADE_IN;
      _animator.start();
    }
    
    /**
     * The interrupt ends run either at its loop checks or through the InterruptedException thrown
     * by sleep.
     */
    public void stop()
    {
      _animator.interrupt();
    }
    
    /**
     * Each frame advances the animation, requests repaints, then sleeps the rest of the period:
     * 1000/12 gives 83 ms in integer arithmetic, used as 83,000,000 ns. The previous frame's
     * oversleep is subtracted so lateness does not build up; a frame with no time left skips
     * sleeping, and every 16th such frame yields the CPU.
     */
    public void run()
    {
      final int MAX_NUM_OF_NO_SLEEP = 16;

      _fadeFrame = 0;
      long overSleep = 0;
      int numOfNoSleep = 0;

      long before = System.nanoTime();
      
      while(!_animator.isInterrupted())
      {
        updateAnimation();
        repaintViews();
        
        if(_animator.isInterrupted())
          break;
        
        final long after = System.nanoTime();
        final long period = 
          1000L/(_phase == Phase.PROGRESS ? PROGRESS_FPS : FADE_FPS) * 
          1000000L;

        final long elapsed = after - before;
        final long sleep = period - elapsed - overSleep;
     
        if (sleep > 0)
        {
          try
          {
            // The nanosecond value is truncated to whole milliseconds; a shorter actual sleep
            // makes overSleep negative, which lengthens the next sleep.
            Thread.sleep(sleep/1000000);
          }
          catch(InterruptedException swallowed)
          {
            return;
          }
          overSleep = (System.nanoTime() - after) - sleep;
        }
        else
        {
          overSleep = 0;

          if (++numOfNoSleep >= MAX_NUM_OF_NO_SLEEP)
          {
            numOfNoSleep = 0;
            Thread.yield();
          }
        }
        before = System.nanoTime();
      }
    }

    private void updateAnimation()
    {
      if(_phase == Phase.FADE_IN)
        updateFadeIn();
      else
        updateProgress();
    }

    /**
     * Frames 1 to 12 raise alpha linearly to 0.5; frame 12 switches to PROGRESS, so later frames
     * advance the spinner instead.
     */
    private void updateFadeIn()
    {
      if (++_fadeFrame <= FADE_FPS)
      {
        _alpha = 0.5f * (_fadeFrame / (float)FADE_FPS);
        if (_fadeFrame == FADE_FPS)
        {
          _phase = Phase.PROGRESS;
        }
      }
    }

    private void updateProgress()
    {
      // Keeps the head index cycling 0 to 7 over the eight ring offsets.
      ++_spinRectCount;
      if (_spinRectCount >= _OFF.length)
      {
        _spinRectCount = 0;
      }
    }
    
    /**
     * Every view of the owning manager is repainted, since the overlay covers each of them.
     */
    private void repaintViews()
    {
      final IlvManager mgr = getManager();
      
      Enumeration views = mgr.getViews();
      while (views.hasMoreElements())
      {
        IlvManagerView view = (IlvManagerView)views.nextElement();
        view.repaint();
      }
    }

    private static final int FADE_FPS = 12;
    private static final int PROGRESS_FPS = 12;

    private static final Color SPIN_RECT_COLOR = new Color(6, 76, 161);
    private static final Color FADE_IN_COLOR = new Color(0.8f, 0.8f, 0.8f);
    
    /**
     * Eight points running clockwise on screen around the unit square from its top-left corner, as
     * fractions of SPIN_AREA_SIZE.
     */
    private static final float[][] _OFF = {{0.0f, 0.0f}, 
                                           {0.5f, 0.0f}, 
                                           {1.0f, 0.0f}, 
                                           {1.0f, 0.5f}, 
                                           {1.0f, 1.0f}, 
                                           {0.5f, 1.0f}, 
                                           {0.0f, 1.0f}, 
                                           {0.0f, 0.5f}};

    private static final int SPIN_AREA_SIZE = 20;                                       
    private static final int SPIN_RECT_SIZE = 4;
    private static final float MESSAGE_FONT_SIZE = 24.0f;

    /**
     * Written by the animator thread and read while painting, hence volatile.
     */
    private volatile Phase _phase;
    private volatile float _alpha;
    private volatile int _fadeFrame;
    private volatile String _message = "";
    private int _spinRectCount;
    private AlphaComposite[] _alphas;

    /**
     * Rectangles reused and reset on every paint rather than allocated per frame.
     */
    private Rectangle _bounds = new Rectangle();
    private Rectangle _progressRect = new Rectangle();
    private Rectangle _spinningRect = new Rectangle();
    private Rectangle2D _messageRect;
    private Font _messageFont;
    private Thread _animator;
  };
}
