-- Base de datos de SLRTool (MariaDB / MySQL, InnoDB).
-- Uso: mariadb -uroot < db/slrtool.sql   (se puede ejecutar varias veces)
-- La intercalación _general_ci no distingue mayúsculas ni acentos: "capitulo" encuentra "Capítulo".
-- Los borrados en cascada los hace la base de datos: la aplicación sólo borra el objeto padre.

SET NAMES utf8mb4;

CREATE DATABASE IF NOT EXISTS slrtool CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;

CREATE USER IF NOT EXISTS 'slrtool'@'localhost' IDENTIFIED BY 'slrtool';
CREATE USER IF NOT EXISTS 'slrtool'@'127.0.0.1' IDENTIFIED BY 'slrtool';
GRANT ALL PRIVILEGES ON slrtool.* TO 'slrtool'@'localhost';
GRANT ALL PRIVILEGES ON slrtool.* TO 'slrtool'@'127.0.0.1';

USE slrtool;

CREATE TABLE IF NOT EXISTS revision (
	id INT NOT NULL AUTO_INCREMENT,
	titulo VARCHAR(255),
	antecedentes TEXT,
	fechaInicio DATE,
	fechaFin DATE,
	justificacion TEXT,
	estrategiasSeleccion TEXT,
	estrategiaExtraccion TEXT,
	estrategiaSintensis TEXT,
	estrategiaDivulgacion TEXT,
	resolucionConflictos TEXT,
	planificacion TEXT,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS tipodocumento (
	id INT NOT NULL AUTO_INCREMENT,
	tipo VARCHAR(100),
	tipoEn VARCHAR(100),
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS fuente (
	id INT NOT NULL AUTO_INCREMENT,
	nombre VARCHAR(255),
	revision INT,
	repetidos INT NOT NULL DEFAULT 0,
	PRIMARY KEY (id),
	CONSTRAINT fk_fuente_revision FOREIGN KEY (revision) REFERENCES revision (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

-- Un documento cuelga de su fuente (y ésta de la revisión): al borrar una revisión se borran sus documentos.
CREATE TABLE IF NOT EXISTS documento (
	id INT NOT NULL AUTO_INCREMENT,
	titulo VARCHAR(500),
	autor TEXT,
	resumen TEXT,
	keywords TEXT,
	ruta VARCHAR(500),
	comentarios TEXT,
	tipo INT,
	fuente INT,
	year INT,
	volumen INT,
	numero INT,
	edicion INT,
	chapter INT,
	pages VARCHAR(255),
	publisher VARCHAR(500),
	lugar VARCHAR(500),
	journal VARCHAR(500),
	booktitle VARCHAR(500),
	conferencia VARCHAR(500),
	workshop VARCHAR(500),
	excluidoPrimera TINYINT(1),
	excluidoSegunda TINYINT(1),
	PRIMARY KEY (id),
	UNIQUE KEY uk_documento_titulo (titulo),
	CONSTRAINT fk_documento_tipo FOREIGN KEY (tipo) REFERENCES tipodocumento (id),
	CONSTRAINT fk_documento_fuente FOREIGN KEY (fuente) REFERENCES fuente (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS documentorevision (
	id INT NOT NULL AUTO_INCREMENT,
	revision INT,
	documento INT,
	PRIMARY KEY (id),
	CONSTRAINT fk_documentorevision_revision FOREIGN KEY (revision) REFERENCES revision (id) ON DELETE CASCADE,
	CONSTRAINT fk_documentorevision_documento FOREIGN KEY (documento) REFERENCES documento (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS cadenasbusqueda (
	id INT NOT NULL AUTO_INCREMENT,
	revision INT,
	cadena TEXT,
	PRIMARY KEY (id),
	CONSTRAINT fk_cadenasbusqueda_revision FOREIGN KEY (revision) REFERENCES revision (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS adaptacioncadenas (
	id INT NOT NULL AUTO_INCREMENT,
	cadenasbusqueda INT,
	cadena TEXT,
	fuente INT,
	fechaBusqueda DATE,
	PRIMARY KEY (id),
	CONSTRAINT fk_adaptacioncadenas_cadenasbusqueda FOREIGN KEY (cadenasbusqueda) REFERENCES cadenasbusqueda (id) ON DELETE CASCADE,
	CONSTRAINT fk_adaptacioncadenas_fuente FOREIGN KEY (fuente) REFERENCES fuente (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS criteriocalidad (
	id INT NOT NULL AUTO_INCREMENT,
	revision INT,
	descripcion TEXT,
	PRIMARY KEY (id),
	CONSTRAINT fk_criteriocalidad_revision FOREIGN KEY (revision) REFERENCES revision (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS criterioinclusion (
	id INT NOT NULL AUTO_INCREMENT,
	revision INT,
	criterio TEXT,
	PRIMARY KEY (id),
	CONSTRAINT fk_criterioinclusion_revision FOREIGN KEY (revision) REFERENCES revision (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS criterioexclusion (
	id INT NOT NULL AUTO_INCREMENT,
	revision INT,
	criterio TEXT,
	PRIMARY KEY (id),
	CONSTRAINT fk_criterioexclusion_revision FOREIGN KEY (revision) REFERENCES revision (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS calidaddocumento (
	id INT NOT NULL AUTO_INCREMENT,
	calidad INT,
	documento INT,
	valor TINYINT(1) NOT NULL DEFAULT 0,
	revisado TINYINT(1) NOT NULL DEFAULT 0,
	PRIMARY KEY (id),
	CONSTRAINT fk_calidaddocumento_calidad FOREIGN KEY (calidad) REFERENCES criteriocalidad (id) ON DELETE CASCADE,
	CONSTRAINT fk_calidaddocumento_documento FOREIGN KEY (documento) REFERENCES documento (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

-- Un mismo nombre puede estar una vez en cada lista (tipo 1 búsqueda, 2 selección).
CREATE TABLE IF NOT EXISTS participante (
	id INT NOT NULL AUTO_INCREMENT,
	nombre VARCHAR(255),
	revision INT,
	tipo INT NOT NULL DEFAULT 0,
	PRIMARY KEY (id),
	UNIQUE KEY uk_participante (nombre, revision, tipo),
	CONSTRAINT fk_participante_revision FOREIGN KEY (revision) REFERENCES revision (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS preguntas (
	id INT NOT NULL AUTO_INCREMENT,
	revision INT,
	pregunta TEXT,
	respuesta TEXT,
	PRIMARY KEY (id),
	CONSTRAINT fk_preguntas_revision FOREIGN KEY (revision) REFERENCES revision (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

-- padre NULL: categoría primaria. Al borrar una categoría se borran sus subcategorías, valores y clasificaciones.
CREATE TABLE IF NOT EXISTS categoria (
	id INT NOT NULL AUTO_INCREMENT,
	nombre VARCHAR(255),
	padre INT,
	revision INT,
	pregunta INT,
	PRIMARY KEY (id),
	UNIQUE KEY uk_categoria (nombre, padre),
	CONSTRAINT fk_categoria_padre FOREIGN KEY (padre) REFERENCES categoria (id) ON DELETE CASCADE,
	CONSTRAINT fk_categoria_revision FOREIGN KEY (revision) REFERENCES revision (id) ON DELETE CASCADE,
	CONSTRAINT fk_categoria_pregunta FOREIGN KEY (pregunta) REFERENCES preguntas (id) ON DELETE SET NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS valor (
	id INT NOT NULL AUTO_INCREMENT,
	valor VARCHAR(255),
	categoria INT,
	PRIMARY KEY (id),
	UNIQUE KEY uk_valor (valor, categoria),
	CONSTRAINT fk_valor_categoria FOREIGN KEY (categoria) REFERENCES categoria (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

-- Un documento tiene una sola clasificación por categoría.
CREATE TABLE IF NOT EXISTS categoriadocumento (
	id INT NOT NULL AUTO_INCREMENT,
	documento INT,
	categoria INT,
	subcategoria INT,
	valor INT,
	revision INT,
	PRIMARY KEY (id),
	UNIQUE KEY uk_categoriadocumento (documento, categoria),
	CONSTRAINT fk_categoriadocumento_documento FOREIGN KEY (documento) REFERENCES documento (id) ON DELETE CASCADE,
	CONSTRAINT fk_categoriadocumento_categoria FOREIGN KEY (categoria) REFERENCES categoria (id) ON DELETE CASCADE,
	CONSTRAINT fk_categoriadocumento_subcategoria FOREIGN KEY (subcategoria) REFERENCES categoria (id) ON DELETE CASCADE,
	CONSTRAINT fk_categoriadocumento_valor FOREIGN KEY (valor) REFERENCES valor (id) ON DELETE CASCADE,
	CONSTRAINT fk_categoriadocumento_revision FOREIGN KEY (revision) REFERENCES revision (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

-- Tipos de documento: los importadores los buscan por nombre en español o en inglés.
INSERT IGNORE INTO tipodocumento (id, tipo, tipoEn) VALUES
	(1, 'Revista', 'Journal'),
	(2, 'Libro', 'Book'),
	(3, 'Conferencia', 'Conference'),
	(4, 'Workshop', 'Workshop'),
	(5, 'Capítulo', 'Chapter'),
	(6, 'Informe', 'Report'),
	(7, 'Genérico', 'Generic');
