/*
 * Paints one tile of a preview grid into a shared Graphics2D: the preview picture, or a folder
 * image for directories, scaled to fit and centred, else a red cross, then the file name as a
 * caption. After drawing a picture it stores an image file of the drawn size through
 * RepoFilesManager. A job whose action index no longer matches JcPicster2 draws nothing, and
 * cancel aborts the picture's data load.
 */
package jc.pictser.v2.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import jc.pictser.v2.JcPicster2;
import jc.pictser.v2.files.PicFile;
import jc.pictser.v2.util.repo.RepoFilesManager;

public final class PreviewPaintJob implements Runnable {
  private final PicFile    mPic;
  private final Graphics2D mG;
  private final int        mCurrentX;
  private final int        mCurrentY;
  private final int        mTileWidth;
  private final int        mTileHeight;
  private final int        mActionIndex;
  private final JcPicster2 mJcPicster2;
  /**
   * Volatile so a cancel from another thread is seen by run; it is only checked before the preview
   * is loaded.
   */
  private volatile boolean mCancelled = false;

  public PreviewPaintJob(PicFile pPicFile, Graphics2D pG, int pCurrentX, int pCurrentY, int pTileWidth, int pTileHeight, int pActionIndex, JcPicster2 pJcPicster2) {
    mPic         = pPicFile;
    mG           = pG;
    mCurrentX    = pCurrentX;
    mCurrentY    = pCurrentY;
    mTileWidth   = pTileWidth;
    mTileHeight  = pTileHeight;
    mActionIndex = pActionIndex;
    mJcPicster2  = pJcPicster2;
  }

  @Override public void run() {
    doPaint();
  }

  protected void doPaint() {
    if (mCancelled) {
      return;
    }

    BufferedImage pic = mPic.getPreviewPicture();
    if (pic == null) {
      if (mPic.isDirectory()) {
        pic = JcPicster2.getFolderImage();
      }
    }

    // Checked after the possibly slow preview load, so a job overtaken by a newer action index
    // never paints stale content.
    if (mJcPicster2.getActionIndex() != mActionIndex) {
      return;
    }
    // Locks the shared Graphics2D so jobs on different threads do not interleave drawing or colour
    // changes.
    synchronized (mG) {
      if (pic != null) {
        final int picW  = pic.getWidth(null);
        final int picH  = pic.getHeight(null);
        final float s    = JcPicster2.getFitScale(picW, picH, mTileWidth, mTileHeight);
        final int newW  = (int) (picW * s);
        final int newH  = (int) (picH * s);
        // Centres the scaled picture: with a scale of 0.5 a 400x200 picture becomes 200x100, so in
        // a 200x150 tile left is 0 and top is 25.
        final int left = (mTileWidth - newW) / 2;
        final int top = (mTileHeight - newH) / 2;
        mG.drawImage(pic, mCurrentX + left, mCurrentY + top, newW, newH, null);
        try {
          RepoFilesManager.storeImageFile(mPic, newW, newH);
        } catch (IOException e) {
          e.printStackTrace();
        }
      } else {
        mG.setColor(Color.RED);
        mG.drawLine(mCurrentX, mCurrentY, mCurrentX + mTileWidth, mCurrentY + mTileHeight);
        mG.drawLine(mCurrentX, mCurrentY + mTileHeight, mCurrentX + mTileWidth, mCurrentY);
      }

      final String title    = mPic.getFile().getName();
      final Rectangle2D bounds = mG.getFont().getStringBounds(title, mG.getFontRenderContext());
      final int titleW       = (int) bounds.getWidth();
      final int titleH       = (int) bounds.getHeight();
      final int left         = (mTileWidth - titleW) / 2;

      mG.setColor(Color.DARK_GRAY);
      mG.drawRect(mCurrentX, mCurrentY, mTileWidth, mTileHeight);
      // The caption background is 3 pixels shorter than the text height, and the text baseline
      // sits 5 pixels above the tile's bottom edge.
      mG.fillRect(mCurrentX + left, mCurrentY + mTileHeight - titleH, titleW, titleH - 3);

      mG.setColor(Color.CYAN);
      mG.drawString(title, mCurrentX + left, mCurrentY + mTileHeight - 5);
    }
  }

  public void cancel() {
    mCancelled = true;
    mPic.abortLoadDataStream();
  }

}
