package uclm.SLRTOOL.presentacion;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import uclm.SLRTOOL.dominio.Categoria;

/**
 * Renderer of the category results table: the header row of each primary category, the one that
 * holds the Categoria in column 0, is shown in bold. Empty cells show nothing.
 */
class RendererTablaDocs extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The default renderer sets the text (empty for null), the font and the selection colours
		// first, and only the font is changed afterwards.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Checks column 0 of the same row, so every cell of a category header row turns bold, not
		// only the cell holding the Categoria.
		if(table.getValueAt(row, 0) instanceof Categoria) {
			setFont(getFont().deriveFont(Font.BOLD));
		}
		return this;
	}
}
