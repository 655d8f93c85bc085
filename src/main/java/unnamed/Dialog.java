package unnamed;

/**
 * A screen over the current one. Its commands are buttons; findForm waits for one to be tapped.
 */
public class Dialog extends Parent implements Callback {
  private Spacing in,out;
  private Parent under;
  private Form chosen;

  public final void setMargin(Spacing in) {
    this.in=in;
  }
  public final void setPadding(Spacing out) {
    this.out=out;
  }
  public final void show() {
    Parent p=Controller.getInstance().getActiveTarget();
    if(p!=this)
      under=p;
    super.show();
  }
  /**
   * Back to the screen under it.
   */
  public final void dispose() {
    if(Controller.getInstance().getActiveTarget()==this && under!=null)
      under.show();
  }
  public final Button addCommand(String value) {
    Button b=new Button(value,null);
    b.setName(value);
    b.addListener(this);
    addCell(b);
    return b;
  }
  public final void onEvent(Event e) {
    chosen=new Form(((Button)e.getPayload()).getText());
  }
  /**
   * Shows the dialog and waits, running the screen's other work, until a command is tapped.
   */
  public final Form findForm(String position,boolean modal) {
    chosen=null;
    show();
    Dispatcher.getInstance().dispatch(new Runnable() {
      public void run() {
        while(chosen==null)
          try {
            Thread.sleep(10);
          }
          catch(InterruptedException e) {
            return;
          }
      }
    });
    dispose();
    return chosen;
  }
}
