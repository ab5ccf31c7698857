/*
 * Draws a hand-drawn-looking battery gauge onto a 500x600 ARGB bitmap and returns it.
 * drawBatteryMeterPanel first calls initProc to allocate a new bitmap, canvas and paint, then
 * reads battery scale, level and charging state plus drawing preferences from MainWidgetProvider.
 * It paints a background strip from MainWidgetProvider.ms_bmpResImage, then a jittered battery
 * outline, level marks and, if enabled, the digits. Each shape starts as a point list in template
 * units, is scaled and randomly disturbed in a work array, and is turned into a Path by
 * makePathLine. The path is then moved to the panel centre, rotated for the outline and marks, and
 * stroked through myDrawPath on the shared Paint. Math.random drives the jitter, so two calls
 * never need to give the same image.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public final class DrawBatteryMeter {

	//全体の高さ。
	private static final int ms_nPanelHeight	= 600;
	/**
	 * Panel size in pixels; half of each value is also the rotation centre and the base position
	 * of the outline.
	 */
	private static final int ms_nPanelWidth		= 500;
	private Bitmap				m_bmpMergedImage	= null;//最終合成描画先イメージ。

	// 中央位置補正値。
	private static final int ms_nBatteryCenterDiffX	= 0;
	/**
	 * A downward shift of 127 pixels applied after rotation to both the outline and the digits.
	 */
	private static final int ms_nBatteryCenterDiffY	= (335-208);

	/**
	 * Set only by initProc; they stay null when the bitmap or the resource image is missing, and
	 * drawBatteryMeterPanel then returns null.
	 */
	private Canvas				m_bmpCanvas			= null;
	private Paint				m_bmpPaint			= null;
	// 描画倍率。
	private static final float ms_fScale				= 2.5f;

	// バッテリーグラフの形状を現すデータ。
	private static final float ms_afBatteryTop[]	= {
			-19,  28,
			-19,  13,
			-19,   0,
			-19, -13,
			-19, -24,
			-10, -24,
			-4,  -24,
			-4,  -28,
			 4,  -28,
			 4,  -24,
			10,  -24,
			19,  -24,
			19,  -13,
			19,    0,
			19,   13,
			19,   28,
			10,   28,
			 0,   28,
			-10,  28,
			-19,  28
	};
	// 線を引く長さなどを表すデータ。
	private static final float ms_afMarkTop[]		= {
			-20,  23.5f,
			 20,  23.5f,
			-20,  19,
			 20,  19,
			-20,  14.5f,
			 20,  14.5f,
			-20,  10,
			 20,  10,
			-20,   5.5f,
			 20,   5.5f,
			-20,   1,
			 20,   1,
			-20,  -3.5f,
			 20,  -3.5f,
			-20,  -8,
			 20,  -8,
			-20, -12.5f,
			 20, -12.5f,
			-20, -17,
			 20, -17
	};
	// 数字を描く情報。
	private static final float ms_aafNumber[][]		= {
			{1.5f,-12,-3,-10.2f,-5,-7,-7,-1,-7,4,-6,10,-3,13,1,12,4,9,6,3,6,0,6,-5,5,-8.2f,4.5f,-10,2,-12},
			{-1,-9,2,-12,1,-3.7f,0,4.7f,-1,13},
			{-5,-8.5f,-2,-12,3,-12,5,-9,5,-5,2,1,-2,6,-6.5f,13,2,13,5,12},
			{-5.5f,-9,-2,-12,3,-12,5,-9,5,-5,-1,0,4,3,5,6,4,10,0,13.5f,-6.5f,12.5f},
			{6.5f,7,0,7,-6.5f,7,-2.8f,1,0.9f,-5,5,-12,4,-3,3,5,2,13.5f},
			{6,-12,-3,-11,-3,-11,-5,-1,1,-1,4,1,6,4,5,8,2,11,-4,13.5f,-7,13},
			{1,-12.5f,-2,-6,-5,1,-6,7,-5,11,-2,13.5f,1.8f,13,5,8.1f,5,2.3f,2.8f,-0.6f,1,-0.6f,-2,-0,-5.5f,4},
			{-5.5f,-11,1,-11.5f,6,-12,3,-4,1,3,-2,13.5f},
			{5.5f,-7.5f,4,-10.5f,2,-12,-1,-12,-3,-10,-4.7f,-6.5f,-5,-4,-3,-1,3,2,6,6.5f,6,9,4,12.5f,0,14,-4,13.5f,-6,10,-5.3f,6,-2,2.4f,1,-0.5f,4,-3.4f,6,-5.5f},
			{5.5f,-6,3.5f,-10,0,-12,-4.5f,-9,-5.5f,-4.5f,-6,-2,-4.5f,1,-2,2,1,1,4.7f,-3.5f,6,-5,3.5f,1,1,7,-2,13.5f},
	};
	// ワーク。
	private float		m_afBatteryTop_Work[];
	/**
	 * Scratch copies of the templates (40 floats, 20 points each), rewritten on every draw; index
	 * pairs 0, 4, 11 and 15 of the outline are later read back as anchors for the marks.
	 */
	private float		m_afMarkTop_Work[];
	/**
	 * Allocates a new bitmap on each call; round caps and joins keep the thick jittered strokes
	 * from showing sharp corners.
	 */
	public final void initProc()
	{
		m_bmpMergedImage = Bitmap.createBitmap(ms_nPanelWidth,ms_nPanelHeight, Bitmap.Config.ARGB_8888);
		if(m_bmpMergedImage == null)
			return;
		if(MainWidgetProvider.ms_bmpResImage == null)
			return;
		
		this.m_bmpCanvas = new Canvas();
		m_bmpCanvas.setBitmap(m_bmpMergedImage);
		
		this.m_bmpPaint = new Paint();
		this.m_bmpPaint.setAntiAlias(true);
		this.m_bmpPaint.setStrokeCap(Paint.Cap.ROUND);
		this.m_bmpPaint.setStrokeJoin(Paint.Join.ROUND);

		this.m_afBatteryTop_Work = new float[ms_afBatteryTop.length];
		this.m_afMarkTop_Work = new float[ms_afMarkTop.length];
	}
	
	/**
	 * Returns null when any prerequisite is missing; otherwise it returns the same bitmap that
	 * initProc just created.
	 */
	public final Bitmap drawBatteryMeterPanel() {
		initProc();
		if(m_bmpMergedImage == null) return(null);
		if(MainWidgetProvider.ms_bmpResImage == null) return(null);
		if(m_bmpCanvas == null) return(null);
		if(m_bmpPaint == null) return(null);

		final int iBatteryScale = MainWidgetProvider.getBatteryScale();
		final int iBatteryLevel = MainWidgetProvider.getBatteryLevel();
		int nLevel = 0;
		// Percent level, for example scale 200 and level 150 give 75; a non-positive scale or a
		// negative level leaves 0, and results above 100 are capped.
		if( (0 < iBatteryScale) && (0 <= iBatteryLevel) ) {
			nLevel = Math.min((iBatteryLevel * 100 / iBatteryScale), 100);
		}
		final boolean bBatteryCharging = MainWidgetProvider.getBatteryCharging();
		
		//---
		Path path		= new Path();
		Matrix matrix	= new Matrix();

		int nSkill = MainWidgetProvider.MyPreferences.getDrawingSkill();
		boolean bSkill = false;
		if(1 <= nSkill && nSkill <= 7) bSkill = true;
		if(bSkill == false) {
			// 未設定時は残量から描画の荒さを決める。
			nSkill = (100-nLevel)/10;
			if(nSkill < 3) nSkill++;
			if(nSkill > 7) nSkill = 7;
		}

		int	nDirect = MainWidgetProvider.MyPreferences.getDrawingDirection();
		boolean bDirect = false;
		if(1 <= nDirect && nDirect <= 2) bDirect = true;
		// Without a valid preference the matrix stays identity, so the later transforms leave the
		// paths upright.
		if(bDirect == false) {
			nDirect = 1;	//初期、縦向き。
		} else {
			if(nDirect != 0) {
				float fRot;
				// 残量30%以下は少し傾ける。
				if( nLevel <= 30 ){
					fRot = (nDirect == 1) ? 96.5f : -83.5f;
				} else { 
					fRot = (nDirect == 1) ? 90.0f : -90.0f; }

				// 回転の中心。
				matrix.reset();
				matrix.setRotate(
					fRot,
					ms_nPanelWidth / 2.0f,	// X座標。
					ms_nPanelHeight / 2.0f	// Y座標。
				);
			}
		}

		int	nNumPos = MainWidgetProvider.MyPreferences.getDrawingNumPos();
		boolean bNumPos = false;
		if(0 <= nNumPos && nNumPos <= 2) bNumPos = true;
		if(bNumPos == false) {
			nNumPos = 1;
		}
		float fNumPosOffsetGraph = 0.0f;	// グラフの縦方向オフセット。
		float fNumPosOffsetNumber = 0.0f;	// 数字の縦方向オフセット。
		// Position 0 draws no digits and keeps the graph unshifted; position 1, for example, moves
		// the graph by 24*2.5=60 px and the digits by -7.5*2.5=-18.75 px.
		if(nNumPos != 0) {
			// 表示位置をずらす固定位置。
			float fGraphOffset;
			float fNumberOffset;
			if(nNumPos == 1) {
				fGraphOffset = 24;
				fNumberOffset = -7.5f;
			}
			else if(nNumPos == 2) {
				fGraphOffset = -18;
				fNumberOffset = 50;
			}
			else {
				fGraphOffset = 0.0f;
				fNumberOffset = 0.0f;
			}
			fNumPosOffsetGraph = fGraphOffset * ms_fScale;
			fNumPosOffsetNumber = fNumberOffset * ms_fScale;
		}

		int nThickness = MainWidgetProvider.MyPreferences.getDrawingThickness();
		boolean bThickness = false;
		if(1 <= nThickness && nThickness <= 5) bThickness = true;
		if(bThickness == false) {
			nThickness = 3;			//初期、標準。
		}
		// ベース太さ。グラフ、数字とも。
		float fBasePixelThin = (nThickness * 1.3f + 1.1f) * ms_fScale;

		//==============
		//--- 描画 ---
		//==============

		// 枠の色。充電中は緑。
		int nColorFrame = 0x0;
		// The alpha byte starts at 0 and is filled in by subtracting a constant later; 0x8000
		// minus 0x34000000 wraps to 0xCC008000, a green with alpha 0xCC.
		if(bBatteryCharging)		nColorFrame = 0x8000;
		// 描画色。
		int nMarkColor;
		// From 50% up the colour is blue with a red part that grows as charge falls: level 75 adds
		// 25*0xCF/50=0x67, giving 0x6700FF.
		if(nLevel >= 50) {
			nMarkColor = 0xFF + (((100 - nLevel) * 0xCF / 50) * 0x010000);
		}
		else {
			// Below 50% the colour is red with a fading blue part: level 40 adds 15*0xCF/25=0x7C;
			// at 25% or less it is pure 0xCF0000.
			nMarkColor = 0xCF0000;
			if(nLevel > 25) nMarkColor += ((nLevel - 25) * 0xCF / 25);
		}
		
		float fDiffX;
		float fDiffY;
		// Scale jitter factor in (1-0.055*nSkill, 1], down to 0.615 at skill 7, so the shape can
		// only shrink.
		if(0 < nSkill) {
			if(nNumPos == 0) {
				fDiffX = 1.0f - (float)(nSkill * 0.055f * Math.random());	// ジッター量
				fDiffY = 1.0f - (float)(Math.random() * (nSkill * 0.05f));	// ジッター量
			} else {
				final double dRandom = Math.random();
				fDiffY = 1.0f - (float)(Math.random() * (nSkill * 0.05f));	// ジッター量
				fDiffX = 1.0f - (float)(dRandom * (0.055f * nSkill));		// ジッター量
			}
		}
		else {
			fDiffX = 1.0f;	// ジッター量
			fDiffY = 1.0f;	// ジッター量
		}
		float fScaleX = fDiffX * ms_fScale;
		float fScaleY = fDiffY * ms_fScale;
		
		// 描画位置。
		fDiffX = 0;
		fDiffY = 0;
		if(0 < nSkill) {
			float fWidth = (1.0f - fScaleX / ms_fScale) * 25;
			if(nNumPos != 0) fWidth *= 0.4f;
			float fHeight = (1.0f - fScaleY / ms_fScale) * 80;
			if(0 < fWidth || 0 < fHeight) {
				fDiffX = (float)(Math.random() * (2.0f * fWidth) - fWidth);		// ジッター量
				fDiffY = (float)(Math.random() * (fHeight * 2.0f) - fHeight);	// ジッター量
			}
			if(nLevel <= 30) {
				// Low charge moves the graph 12 units (30 px after scaling) against the tilt
				// direction.
				if(nDirect == 1) {
					fDiffY -= 12;
				} else {
					fDiffY += 12;
				}
			}
		}
		fDiffX *= ms_fScale;
		fDiffY *= ms_fScale;
		
		// 残量に応じた土台画像を10段から選んで描く。
		Rect rcSrc = new Rect();
		Rect rcDest = new Rect();
		int index = Math.min(9, (100 - nLevel) / 10);
		int width = MainWidgetProvider.ms_bmpResImage.getWidth();
		int height = MainWidgetProvider.ms_bmpResImage.getHeight() / 10;
		final int recEdgeTop = index * height;
		rcSrc.set(0, recEdgeTop,	width, recEdgeTop+height);
		rcDest.set(0, 0, ms_nPanelWidth, ms_nPanelHeight);
		this.m_bmpCanvas.drawBitmap(MainWidgetProvider.ms_bmpResImage, rcSrc, rcDest, this.m_bmpPaint);

		// 透明度。
		int nAlpha;
		// Subtracting from a colour whose alpha is 0 sets the alpha: 0x56000000 gives alpha 0xAA,
		// 0x32000000 gives 0xCE and 0x1000000 gives 0xFF. The frame uses a separate, slightly
		// stronger set of values.
		if(nLevel > 90)
		{
			nColorFrame -= 0x60000000;
			nAlpha = 0x56000000;
		}
		else if( (nLevel > 80) || (nLevel <= 30) )
		{
			nColorFrame -= 0x34000000;
			nAlpha = 0x32000000;
		}
		else
		{
			nAlpha = 0x1000000;
			nColorFrame -= 0x1000000;
		}
		//グラフの目盛りと数字は一致させる。
		int nColor = nMarkColor - nAlpha;
		
		float fGraphScaleY = fScaleY * 1.65f;
		// The outline is narrowed horizontally (1.1 instead of 1.65) when digits share the panel.
		float fGraphScaleX = ((nNumPos == 0) ? 1.65f : 1.1f) * fScaleX;
		double dRevX = 0;
		double dRevY = 0;
		for(int i = 0; i < ms_afBatteryTop.length; i++) {
			if((i % 2) == 0)	this.m_afBatteryTop_Work[i] = ms_afBatteryTop[i] * fGraphScaleX;
			else				this.m_afBatteryTop_Work[i] = ms_afBatteryTop[i] * fGraphScaleY;

			// Each coordinate adds a random step to a running drift, so the outline wanders
			// smoothly instead of shaking. The drift is clamped to ±1.5*nSkill px in x and
			// ±0.5*nSkill px in y, for example ±6 and ±2 at skill 4.
			if(nSkill != 0) {
				double space;
				double wave = (Math.random() * (nSkill + 0.5) - ((nSkill + 0.5) / 2)) * (0.05 * nSkill + 0.65) * ((i % 2) == 0 ? ((nNumPos == 0) ? 0.85f : 0.75) : ((nNumPos == 0) ? 0.8 : 0.7f));
				
				if( nSkill >= 5 ) {
					wave *= 1.3f;
				}
				if( (nSkill >= 7) && (nLevel <= 20) ){
					wave *= 1.35f;	}
				// ずれを累積させ、一定の幅に収める。
				if((i % 2) == 0) {
					dRevX = Math.min(Math.max(dRevX + wave, -nSkill * 1.5), nSkill * 1.5);
					space = dRevX;
				}
				else {
					dRevY = Math.min(Math.max(dRevY + wave, -nSkill * 0.5), nSkill * 0.5);
					space = dRevY;
				}
				this.m_afBatteryTop_Work[i] += (float)space;
			}
		}
		
		// 始点と終点が離れすぎたら終点を寄せる。
		int nLastData = this.m_afBatteryTop_Work.length;
		// Index 38 is the x of the closing point; if the start lies more than 15 px to its right,
		// the end is pulled 12.5 px toward it to narrow the gap.
		if(15 < ( this.m_afBatteryTop_Work[0] - this.m_afBatteryTop_Work[(nLastData-2)])) 	this.m_afBatteryTop_Work[(nLastData-2)] += 12.5f;

		path.reset();
		makePathLine(path, this.m_afBatteryTop_Work);

		// 描画位置。
		final float fPosX = fDiffX + ms_nPanelWidth / 2;
		final float fPosY = fDiffY + ms_nPanelHeight / 2 - 5;
		path.offset(fPosX, fPosY);
		if(nDirect != 0) {
			path.transform(matrix);
		}
		// Y軸方向移動後補正。
		final float fOffsetY = fNumPosOffsetGraph + ms_nBatteryCenterDiffY;
		path.offset(0, fOffsetY);
		
		myDrawPath(Paint.Style.STROKE, nColorFrame, path, fBasePixelThin );

		// 目盛りの基準となるグラフの頂点。
		float fStartX = this.m_afBatteryTop_Work[0];
		float fStartY = Math.min(this.m_afBatteryTop_Work[1], this.m_afBatteryTop_Work[39]);
		float fX4 = this.m_afBatteryTop_Work[8];
		float fY4 = this.m_afBatteryTop_Work[9];
		float fX11 = this.m_afBatteryTop_Work[22];
		float fY11 = this.m_afBatteryTop_Work[23];
		float fX15 = this.m_afBatteryTop_Work[30];
		float fY15 = this.m_afBatteryTop_Work[31];
		
		final double dHalfSkill = nSkill * 0.5;
		double pattern = Math.random() * dHalfSkill;
		// pattern pulls both ends of each mark inward, and dMarkScale squeezes the row spacing by
		// up to 7% at skill 7.
		final double dMarkScale = 1.0 - Math.random() * (0.01 * nSkill);
		if(nSkill >= 5) {
			pattern *= 1.2;
		}
		if((nSkill >= 7) && (nLevel <= 20) ){
			pattern *= 1.25;
		}
		for(int i = 0; i < ms_afMarkTop.length; i++) {
			// Rows 1 to 10 sit at nRow/11 of the height, so no mark touches the top or bottom.
			// Each end is inset by 7% of the width (11% with digits) plus pattern.
			final int nRow = i / 4 + 1;
			if((i % 4) == 0) {
				this.m_afMarkTop_Work[i] = fStartX + ((fX4 - fStartX) * nRow / 11);
				if(nNumPos == 0) {
					this.m_afMarkTop_Work[i] = (float)(this.m_afMarkTop_Work[i] + ((fX15 - fStartX) * 0.07f + pattern));
				} else {
					this.m_afMarkTop_Work[i] = (float)(this.m_afMarkTop_Work[i] + ((fX15 - fStartX) * 0.11f + pattern));
				}
			}
			else if((i % 4) == 1)	this.m_afMarkTop_Work[i] = (float)dMarkScale * ((fY4 - fStartY) * nRow / 11) + fStartY;
			else if((i % 4) == 2) {
				this.m_afMarkTop_Work[i] = fX15 + ((fX11 - fX15) * nRow / 11);

				if(nNumPos == 0) {
					this.m_afMarkTop_Work[i] = (float)(this.m_afMarkTop_Work[i] - ((fX15 - fStartX) * 0.07f + pattern));
				} else {
					this.m_afMarkTop_Work[i] = (float)(this.m_afMarkTop_Work[i] - ((fX15 - fStartX) * 0.11f + pattern));
				}
			}
			else if((i % 4) == 3) {
				this.m_afMarkTop_Work[i] = (float)dMarkScale * ((fY11 - fY15) * nRow / 11) + fY15;
			}
		}
		
		// 直線のゆがみを求める。
		for(int i = 0; i < ms_afMarkTop.length; i++) {
			if(0 < nSkill) {
				// No wobble is applied at 0% since no marks are drawn; each coordinate gets an
				// independent wobble, stronger in x than y.
				if(nLevel <= 0) break;
			}
			else break;
			double wave = Math.random() * (0.5 + nSkill) - ((0.5 + nSkill) / 2);
			if( nSkill >= 5 ) {
				wave *= 1.2;
			}
			if( (nSkill >= 7) &&	(nLevel <= 20) ){
				wave *= 1.25;
			}
			
			if((i % 2) == 0) {
				if(nSkill >= 5) {
					this.m_afMarkTop_Work[i] += (float)(wave * 1.2);
				} else if(nSkill == 4) {
					this.m_afMarkTop_Work[i] += (float)(wave * 1.0);
				} else { this.m_afMarkTop_Work[i] += (float)(wave * 0.8); }
			} else {
				if(nSkill >= 5) {
					this.m_afMarkTop_Work[i] += (float)(wave * 0.55);
				} else if(nSkill == 4) {
					this.m_afMarkTop_Work[i] += (float)(wave * 0.50);
				} else { this.m_afMarkTop_Work[i] += (float)(wave * 0.45); }
			}
		}

		// 残量分の目盛りを描く。
		if( 0 < nLevel ) {
			// Index of the highest mark: level 45 gives 4 (five marks), level 100 gives 9, and
			// level 1 gives 0.
			int nLine = (nLevel - 1) / 10;
			{
				path.reset();
				boolean bLevelUp = false;
				for(int i = 0; i < this.m_afMarkTop_Work.length; i++) {
					if(0 == ( i % 4)) {
						int nCurrent = (i / 4);
						if(nCurrent > nLine) break;
						if(nCurrent == nLine) bLevelUp = true;
					}
					
					// 最上段は端数に応じて短くする。
					if(bLevelUp) {
						// Only the last row reached has bLevelUp set, so only it is shortened. For
						// level 45 the clipper is 5, and each end moves in by width*5/20, leaving
						// half the length; a multiple of 10 gives 10 and no shortening.
						float fClipper = (10- (nLevel%10) );
						if( fClipper < 10){
							float margin = (this.m_afMarkTop_Work[i+2]-this.m_afMarkTop_Work[i] ) *fClipper/20;
							this.m_afMarkTop_Work[i] += (margin);
							this.m_afMarkTop_Work[i+2] -= (margin);
						}
					}

					path.moveTo(this.m_afMarkTop_Work[i], this.m_afMarkTop_Work[1 + i]);
					path.lineTo(this.m_afMarkTop_Work[2 + i], this.m_afMarkTop_Work[3 + i]);
					// Together with the loop's i++, this advances one 4-float segment per pass.
					i += 3;
				}

				path.offset(fPosX, fPosY);
				if(nDirect != 0) {
					path.transform(matrix);
				}
				path.offset(0, fOffsetY);
				myDrawPath(Paint.Style.STROKE, nColor, path, fBasePixelThin );
			}
		}
		
		// Digit offsets depend on the digit count; digits are drawn lowest first and stepped 82.5
		// units toward the next place.
		if(nNumPos != 0) {
			// 桁数に応じた数字の描画位置。
			float fNumX;
			float fNumY;
			if(nLevel >= 100) {
				fNumX = 15.0f;
				fNumY = 0.0f;
			}
			else if(nLevel >= 10) {
				fNumY = 7.5f;
				fNumX = 0.0f;
			}
			else {
				fNumX = -47.5f;
				fNumY = 0.0f;
			}
			
			// Digit height shrinks as the graph's horizontal scale grows, for example
			// 5.5-2.75=2.75 at full scale with digits shown.
			float fNumScaleY = 5.5f - fGraphScaleX;
			int nBuf = nLevel;
			// 下の桁から順に描く。
			for(int nLoop = 0; nLoop < 3; nLoop++) {
				// Level 0 still draws one "0", and 100 draws 0, 0 and 1.
				if(nLoop > 0 && nBuf <= 0) break;
				int nNumber = nBuf % 10;
				nBuf /= 10;
				float afData[] = new float[ms_aafNumber[nNumber].length];
				for(int i = 0; i < ms_aafNumber[nNumber].length; i++) {
					if((i % 2) == 0)	afData[i] = ms_aafNumber[nNumber][i] * 4.25f;
					else				afData[i] = ms_aafNumber[nNumber][i] * fNumScaleY;
				}

				if(0 < nSkill) {
					double fixX = 0;
					double fixY = 0;
					for(int i = 0; i < afData.length; i++) {
						// The same drift idea as the outline but unclamped; vertical steps are
						// damped, and more so for the rounded digits 0, 6, 4, 8 and 9.
						double wave = Math.random() * dHalfSkill - dHalfSkill / 2;
						if( nSkill >= 5) {
							wave *= 1.15f;
						}
						if( (nSkill >= 7) &&	(nLevel <= 20) ){
							wave *= 1.3f;
						}
						
						if((i % 2) == 0) {
							if(nSkill >= 5) {
								wave *= 1.1;
							}
							
							fixX += wave;
							afData[i] += (float)fixX;
						}
						else {
							wave *= 0.75;
							if((nNumber == 0) || (nNumber == 6)) wave *= 0.45;
							else if((nNumber == 4) || (nNumber == 8) || (nNumber == 9)) wave *= 0.55;

							fixY += wave;
							afData[i] += (float)fixY;
						}
					}
				}

				path.reset();
				makePathLine(path, afData);
				
				// 向きに応じた反転。
				float fFlipX = -1.0f;
				float fFlipY;
				if(nDirect == 2) {
					fFlipY = -1.0f;
					fFlipX = 1.0f;
				} else {
					fFlipY = 1.0f;
				}
				// The 15-unit diagonal step between digits takes effect only at skill 7, because
				// it is reset here on every other pass.
				if(nSkill < 7) fNumY = 0.0f;

				// Digits skip the rotation matrix; instead the panel halves and the x/y jitter are
				// swapped and sign-flipped by direction to land in the rotated layout.
				path.offset(fFlipX * fDiffY * 0.8f + ms_nPanelHeight / 2 + fNumX,
						fFlipY * fDiffX * 0.8f + ms_nPanelWidth / 2 + fNumY + (fNumPosOffsetNumber + ms_nBatteryCenterDiffY));
				myDrawPath(Paint.Style.STROKE, nColor, path, fBasePixelThin);

				fNumX -= 82.5f;
				fNumY -= 15.0f;
			}
		}
		return m_bmpMergedImage;
	}

	/**
	 * The outline, marks and digits share one Paint, so style, colour and width are set before
	 * every stroke.
	 */
	public void myDrawPath(final Paint.Style style, final int color, final Path path, final float strokeWidth)
	{
		this.m_bmpPaint.setStyle(style);
		this.m_bmpPaint.setColor(color);
		this.m_bmpPaint.setStrokeWidth(strokeWidth);
		this.m_bmpCanvas.drawPath(path, this.m_bmpPaint);
	}
	
	/**
	 * Draws an open polyline through consecutive (x,y) pairs; data needs an even length of at
	 * least 2. The outline looks closed only because its template starts and ends at the same
	 * point.
	 */
	public void makePathLine(final Path path, final float data[]) {
		if(path == null) return;
		
		path.moveTo(data[0], data[1]);
		for(int i = 2; i < data.length; i += 2) {
			path.lineTo(data[i], data[i+1]);
		}
	}
	
}
