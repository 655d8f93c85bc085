/*
 * Carries the outcome of a request to its listeners: an exception, a numeric status code or a
 * result object, depending on which constructor built it, plus an optional row and column
 * position.
 */
package unnamed;

public final class ResultEvent extends RequestEvent {
  private Exception exception;
  private int code;
  /**
   * Row stays -1 until setRow is called, marking an event not tied to any row.
   */
  private int row=-1,column;
  private Object data;

  public ResultEvent(Request req,Exception ex) {
    super(req);
    this.exception=ex;
  }

  public ResultEvent(Request req,int code,String message) {
    super(req);
    this.code=code;
  }
  
  public ResultEvent(Request req,int code) {
    super(req);
    this.code=code;
  }
  
  public ResultEvent(Request req,Object data) {
    super(req);
    this.data=data;
  }

  public final Exception getException() {
    return exception;
  }
  
  public final int getCode() {
    return code;
  }
  
  public final int getStatus() {
    return code;
  }
  
  public final int getRow() {
    return row;
  }
  
  public final int getColumn() {
    return column;
  }
  
  final void setRow(int row) {
    this.row=row;
  }
  final void setColumn(int col) {
    this.column=col;
  }
  
  public final Object getData() {
    return data;
  }

}
