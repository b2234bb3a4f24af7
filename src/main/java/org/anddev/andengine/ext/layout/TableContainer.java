/*
 * Arranges items in a grid, filling each row left to right and wrapping after columns items.
 * layoutTable positions every item from its own b() and c() plus the gaps. It then sets z and A
 * from the first item's b() and c() alone. It needs at least one item and a nonzero columns, since
 * it reads item 0 and divides by columns.
 */
package org.anddev.andengine.ext.layout;

import org.anddev.andengine.a.a;
import org.anddev.andengine.entity.scene.c;

/**
 * 简单的表格布局
 */
public class TableContainer extends LayoutContainer {

  private int columns;
  private final float rowGap;
  private final float columnGap;

  /**
   * 只设定列数.
   */
  public TableContainer(final int columns) {
    this(columns, 0f, 0f);
  }

  /**
   * 设定列数.行间距,列间距.
   */
  public TableContainer(final int columns, final float rowGap,
      final float columnGap) {
    this.columns = columns;
    this.rowGap = rowGap;
    this.columnGap = columnGap;
  }

  public void addTableItem(final a item, final boolean attchToScene) {
    super.addItem(item);

    if (attchToScene) {
      a((c) item);
    }
    layoutTable();
  }

  /**
   * 刷新各项位置和容器大小.
   */
  public void layoutTable() {
    int col = 0;
    int row = 0;
    for (int i = 0; i < getChildCount(); i++) {
      final a element = getItem(i);
      // Example: an item with b() 30 and columnGap 2 in column 2 gets x = 32 × 2 = 64.
      final float x = (element.b() + columnGap) * col;
      final float y = (element.c() + rowGap) * row;

      element.setPosition(x, y);

      col++;
      if (col >= columns) {
        row++;
        col = 0;
      }
    }

    // row > 0 means at least one full row exists, so the width spans all columns; otherwise it
    // spans only the col items placed. Example: 5 items in 3 columns end with row 1, col 2, so z =
    // 3 × b() + 2 × columnGap.
    if (row > 0) {
      z = getItem(0).b() * columns + columnGap * (columns - 1);
    } else {
      z = getItem(0).b() * col + columnGap * (col - 1);
    }

    // Rows in use minus one: 5 items in 3 columns give (5 - 1) / 3 = 1, so A = 2 × c() + rowGap.
    final int rowTotal = (getChildCount() - 1) / columns ;
    A = getItem(0).c() * (rowTotal + 1) + rowGap * rowTotal ;
    cellWidth = getItem(0).b();
    cellHeight = getItem(0).c();
  }

  private float cellWidth;
  private float cellHeight;

}
