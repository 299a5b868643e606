/*
 * Maps between caret positions and coordinates over text laid out as a vertical stack of papers,
 * each holding one paragraph of lines made of renderable elements. locateAtPoint finds the paper
 * and then the line under a point by cumulative heights and hands off to locateInLine. Past the
 * last paper or line it goes instead to locateInPage and locateInParagraph, which build line-end
 * results with buildPosition. fillPosition goes the other way, refilling a LayoutMetrics from its
 * paper index and character offset. All geometry comes from the Host.
 */
package unnamed;

import android.util.Pair;

import com.zensazo.android.common.ubb.view.BaseUbbView2;
import com.zensazo.android.common.ubb.view.UbbView;

import java.util.ArrayList;

/**
 *   主要用来处理折行排版的调整, 断点光标定位
 */
public final class LineBreakLayout {
	/**
	 * Horizontal slack, 12dp converted to pixels once at class load. locateInLine uses it to flag
	 * a point as beyond its line only when the point lies farther than this past the line width.
	 */
	public static final float HIT_TOLERANCE = DensityUtils.dpToPx(12.0F);
	public Host host;

	public interface Host {
		/** The reader's font size, in sp; positions filled at another size are filled again. */
		int getFontSize();

		float getIndentBefore();

		BaseUbbView2 getPaper(int rank);

		float getParagraphSpace();

		UbbView getView();
	}

	public LineBreakLayout(Host host) {
		this.host = host;
	}

	/**
	 * 补全缺失的排版参数
	 */
	public void fillPosition(LayoutMetrics param) {
		// total doubles as a stamp of the font size the metrics were filled at. A second call at
		// the same size returns at once, and a size change forces a full refill.
		if (param == null || param.total == this.host.getFontSize()) {
			return;
		}
		boolean sameRate = param.rateA == param.rateB;
		param.total = this.host.getFontSize();
		Pair baseXY = this.host.getView().getBaseXYAndInPanel();
		param.baseScore = (Integer)((Pair)baseXY.first).first;
		param.offsetA = (Integer)((Pair)baseXY.first).second;
		float top = 0.0F;

		int index;
		// score becomes the top of paper rank: each earlier paper's height plus one paragraph
		// space. For example, heights 100 and 80 with space 10 give 200 for rank 2.
		for(index = 0; index < param.rank; ++index) {
			top += this.host.getPaper(index).getHeight() + this.host.getParagraphSpace();
		}

		param.score = top;
		BaseUbbView2 paper = this.host.getPaper(param.rank);
		Paragraph paragraph = paper.getParagraph();
		int remaining = param.misses;
		float lineTop = paper.getParagraphSpaceBefore();

		for(index = 0; index < paragraph.lines.size() - 1 && (!sameRate && remaining + (sameRate ? 1 : 0) >= ((BlockLayoutGroup)paragraph.lines.get(index)).advanceX || sameRate && remaining + (sameRate ? 1 : 0) > ((BlockLayoutGroup)paragraph.lines.get(index)).advanceX); ++index) {
			remaining -= ((BlockLayoutGroup)paragraph.lines.get(index)).advanceX;
			lineTop += ((BlockLayoutGroup)paragraph.lines.get(index)).getRenderer().height + paper.getLineSpace();
		}

		param.tier = index;
		param.bonus = lineTop;
		ArrayList elements = ((BlockLayoutGroup)paragraph.lines.get(index)).children;
		float left = this.host.getIndentBefore();

		int elementIndex;
		// Same walk inside the line, subtracting each element's layerIndex and adding its width to
		// an x that starts at the left indent; the last element absorbs any leftover.
		for(elementIndex = 0; elementIndex < elements.size() - 1 && (!sameRate && remaining + (sameRate ? 1 : 0) >= ((BaseUbbRenderable)elements.get(elementIndex)).layerIndex || sameRate && remaining + (sameRate ? 1 : 0) > ((BaseUbbRenderable)elements.get(elementIndex)).layerIndex); ++elementIndex) {
			remaining -= ((BaseUbbRenderable)elements.get(elementIndex)).layerIndex;
			left += ((BaseUbbRenderable)elements.get(elementIndex)).getRenderer().width;
		}

		param.group = elementIndex;
		param.extra = left;
		BaseUbbRenderable element = (BaseUbbRenderable)elements.get(elementIndex);
		// Text elements turn the leftover count into the pair stored in mark and rateB via
		// indexToOffset; other elements store their full width in rateB.
		if (element instanceof TextLineRenderer) {
			param.count = remaining;
			Pair offset = CommonUtils4.indexToOffset((TextLineRenderer)element, remaining);
			param.mark = (Float)offset.first;
			param.rateB = (Float)offset.second;
		} else {
			param.rateB = element.getRenderer().width;
		}

		if (param.rateA > 0.0F) {
			param.rateA = param.rateB;
		}

		param.weight = ((BlockLayoutGroup)paragraph.lines.get(index)).getRenderer().width;
		param.level = ((BlockLayoutGroup)paragraph.lines.get(index)).getRenderer().height;
	}

	/**
	 * 构造光标的定位参数
	 */
	public LayoutMetrics buildPosition(int rank, float score, int tier, float group, float extra, int spacing, float mark, boolean note, int count, int exact, BlockLayoutGroup fix, BaseUbbRenderable weight) {
		if (weight == null) {
            return null;
        }
		float level = fix.getRenderer().width;
		float seatL = fix.getRenderer().height;
		// exact arrives as the character offset at the end of the line or element, so seatB is one
		// less: 10 gives 9.
		int seatB = exact - 1;
		float seatS = weight.getRenderer().width;
		if (weight instanceof TextLineRenderer) {
			// Looks up the character at the element's right edge, seatS, and keeps how far that
			// edge lies past the returned character x.
			Pair pair = CommonUtils4.offsetToIndex((TextLineRenderer)weight, seatS);
			return new LayoutMetrics(rank, score, tier, group, extra, spacing, mark, ((Integer)pair.first).intValue(), ((Float)((Pair)pair.second).first).floatValue(),
					seatS - ((Float)((Pair)pair.second).first).floatValue(), ((Float)((Pair)pair.second).second).floatValue(),
					level, seatL, true, note, count, seatB, this.host.getFontSize());
		} else {
			return new LayoutMetrics(rank, score, tier, group, extra, spacing, mark, 0, 0, seatS, seatS, level, seatL, false, note, count, seatB, this.host.getFontSize());
		}
	}

	/**
	 * 计算光标位于指定行行尾时的排版信息
	 */
	public LayoutMetrics locateInParagraph(int rank, float score, int tier, float group, int mark) {
		ArrayList lines = this.host.getPaper(rank).getParagraph().lines;
		BlockLayoutGroup line = (BlockLayoutGroup)CommonUtils3.getOrNull(lines, tier);
		if (line != null && !CommonUtils3.isCollectionEmpty(line.children)) {
			int lineEnd = 0;

			for(int lineIndex = 0; lineIndex <= tier; ++lineIndex) {
				lineEnd += ((BlockLayoutGroup)lines.get(lineIndex)).advanceX;
			}

			float extra = line.spacing;
			int exact = line.children.size() - 1;
			// Left x of the last element: line width minus that element's width minus the view's
			// trailing indent. For example, 300 − 40 − 10 gives 250.
			float spacing = line.getRenderer().width - ((BaseUbbRenderable) line.children.get(exact)).getRenderer().width - this.host.getView().getIndentAfter();
			return this.buildPosition(rank, score, tier, group, extra, exact, spacing, true, mark, lineEnd, line, (BaseUbbRenderable)CommonUtils3.getOrNull(line.children, exact));
		} else {
			return null;
		}
	}

	/**
	 * 定位到指定页最后一行的行尾
	 */
	public LayoutMetrics locateInPage(int rank, float score, int mark) {
		BaseUbbView2 paper = this.host.getPaper(rank);
		ArrayList lines = paper.getParagraph().lines;
		if (CommonUtils3.isCollectionEmpty(lines)) {
            return null;
        }
		int lastLine = lines.size() - 1;
		float lineTop = paper.getParagraphSpaceBefore();

		for(int lineIndex = 0; lineIndex < lastLine; ++lineIndex) {
			lineTop += paper.getLineSpace() + ((BlockLayoutGroup)lines.get(lineIndex)).getRenderer().height;
		}

		return this.locateInParagraph(rank, score, lastLine, lineTop, mark);
	}

	/**
	 * 给定页面位置信息，计算出该单行指定点光标
	 */
	public LayoutMetrics locateInLine(int rank, float score, int tier, float group, int mark, int extra, BlockLayoutGroup fix, float spacing) {
		ArrayList weight = fix.children;
		if (CommonUtils3.isCollectionEmpty(weight)) {
            return null;
        }

		float seatL = fix.spacing;
		// seatB is the x relative to the left indent. When it falls below seatL, the point lies
		// before the first element and the caret goes to offset 0 of it.
		float seatB = spacing - this.host.getIndentBefore();
		float seatS;
		float seatE;
		LayoutMetrics level;
		BaseUbbRenderable element;
		float lineHeight;
		if (seatB < seatL) {
			element = (BaseUbbRenderable) weight.get(0);
			seatS = this.host.getIndentBefore();
			if (element != null) {
				float concave = fix.getRenderer().width;
				lineHeight = fix.getRenderer().height;
				seatE = element.getRenderer().width;
				if (element instanceof TextLineRenderer) {
					float slop = CommonUtils4.measureCharWidth((TextLineRenderer)element, 0);
					level = new LayoutMetrics(rank, score, tier, group, seatL, 0, seatS, 0, 0.0F, 0.0F, slop, concave, lineHeight, true, false, mark, extra, this.host.getFontSize());
				} else {
					level = new LayoutMetrics(rank, score, tier, group, seatL, 0, seatS, 0, 0.0F, 0.0F, seatE, concave, lineHeight, false, false, mark, extra, this.host.getFontSize());
				}

				return level;
			} else {
				return null;
			}
		} else {
			element = (BaseUbbRenderable) weight.get(0);
			int start = extra + element.layerIndex;
			seatE = element.getRenderer().width;

			int exact = 0;
			// Walks right while the point lies past the running right edge seatL + seatE, with
			// start counting offsets through the current element. For example, x 90, indent 16,
			// seatL 4 and widths 30, 50, 20 stop on element 1, since 74 > 34 but not > 84.
			while (seatB > seatL + seatE) {
				++exact;
				if (exact >= weight.size()) {
					exact -= 1;
					// Past the last element the caret goes to its end, and it is marked beyond the
					// line only if the point lies more than HIT_TOLERANCE right of the line width.
					boolean beyondLine = seatB - seatL - fix.getRenderer().width > LineBreakLayout.HIT_TOLERANCE;
					element = (BaseUbbRenderable) weight.get(exact);
					return this.buildPosition(rank, score, tier, group, seatL, exact, this.host.getIndentBefore() + seatE - element.getRenderer().width, beyondLine, mark, start, fix, element);
				}

				seatE += ((BaseUbbRenderable) weight.get(exact)).getRenderer().width;
				start += ((BaseUbbRenderable) weight.get(exact)).layerIndex;
			}

			element = (BaseUbbRenderable) weight.get(exact);
			float elementLeft = this.host.getIndentBefore() + seatE - element.getRenderer().width;
			float lineWidth = fix.getRenderer().width;
			lineHeight = fix.getRenderer().height;
			// Backs out the matched element's offset so start counts what precedes it. In the
			// example, elementLeft is 16 + 80 − 50 = 46 and the offset inside it is 74 − 4 − 30 =
			// 40.
			start -= element.layerIndex;
			float offsetInElement = seatB - seatL - (elementLeft - this.host.getIndentBefore());
			if (element instanceof TextLineRenderer) {
				Pair pair = CommonUtils4.offsetToIndex((TextLineRenderer)element, offsetInElement);
				int charIndex = (Integer)pair.first;
				float charX = (Float)((Pair)pair.second).first;
				float charWidth = (Float)((Pair)pair.second).second;
				return new LayoutMetrics(rank, score, tier, group, seatL, exact, elementLeft, charIndex, charX, offsetInElement - charX, charWidth, lineWidth, lineHeight, true, false, mark,
						((Integer)pair.first).intValue() + start, this.host.getFontSize());
			} else {
				return new LayoutMetrics(rank, score, tier, group, seatL, exact, elementLeft, 0, 0.0F, offsetInElement, element.getRenderer().width, lineWidth, lineHeight, false, false, mark, start, this.host.getFontSize());
			}
		}
	}

	/**
	 * 给定参数，计算出该点在单页上的实际对齐光标排版
	 */
	public LayoutMetrics locateAtPoint(float seatL, float seatB) {
		BaseUbbView2 paper = this.host.getPaper(0);
		Paragraph paragraph = paper.getParagraph();
		int mark = paragraph.totalAdvanceX;
		float score = this.host.getPaper(0).getHeight();

		int i;
		// score is the bottom of paper i and mark the offset through it. The paragraph space is
		// added after each height, so a point in the gap above a paper falls to that paper.
		for(i = 0; seatB > score; score += this.host.getPaper(i).getHeight() + this.host.getParagraphSpace()) {
			++i;
			if (i >= this.host.getView().getPaperChildCount()) {
				--i;
				return this.locateInPage(i, score - this.host.getPaper(i).getHeight(), mark - this.host.getPaper(i).getParagraph().totalAdvanceX);
			}

			mark += this.host.getPaper(i).getParagraph().totalAdvanceX;
		}

		paper = this.host.getPaper(i);
		paragraph = paper.getParagraph();
		float pageTop = score - paper.getHeight();
		int pageStart = mark - paragraph.totalAdvanceX;
		float y = seatB - pageTop;
		ArrayList lines = paragraph.lines;
		if (CommonUtils3.isCollectionEmpty(lines)) {
            return null;
        }

		int lineIndex = 0;
		int lineEnd = ((BlockLayoutGroup)lines.get(lineIndex)).advanceX;
		float lineBottom = paper.getParagraphSpaceBefore() + ((BlockLayoutGroup)lines.get(lineIndex)).getRenderer().height;

		while(true) {
			// Returns on the first line whose bottom reaches y. lineBottom includes the line space
			// above each line, so a point in a gap picks the line below it.
			while(y <= lineBottom) {
				BlockLayoutGroup line = (BlockLayoutGroup)lines.get(lineIndex);
				score = lineBottom - line.getRenderer().height;
				mark = lineEnd - line.advanceX;
				return this.locateInLine(i, pageTop, lineIndex, score, pageStart, mark, line, seatL);
			}

			++lineIndex;
			if (lineIndex >= lines.size()) {
				--lineIndex;
				// Up to one line space below the last line still hits that line; farther down, the
				// caret goes to its end via locateInParagraph.
				if (y <= lineBottom + paper.getLineSpace()) {
					BlockLayoutGroup lastLine = (BlockLayoutGroup)lines.get(lineIndex);
					score = lineBottom - lastLine.getRenderer().height;
					mark = lineEnd - lastLine.advanceX;
					return this.locateInLine(i, pageTop, lineIndex, score, pageStart, mark, lastLine, seatL);
				}

				score = lineBottom - ((BlockLayoutGroup)lines.get(lineIndex)).getRenderer().height;
				return this.locateInParagraph(i, pageTop, lineIndex, score, pageStart);
			}

			float lineHeight = ((BlockLayoutGroup)lines.get(lineIndex)).getRenderer().height;
			lineBottom += paper.getLineSpace() + lineHeight;
			lineEnd += ((BlockLayoutGroup)lines.get(lineIndex)).advanceX;
		}
	}
}
